/*
 * Part of the stand-in server: the shop requests of the client (fixtures "shop").
 * - <partner>/00: a partner's goods, or one of them by goods_id (cakes 11, flowers 19, devices 21;
 *   travel 20 and housekeeping 12, 14 are the life area's);
 * - 24/00: handset filter values, handset search, one handset by product_bm;
 * - 17/00: type 0 free numbers (paged, filtered); types 1-3 go on to RechargeHandlers;
 * - HY/00: yellow pages (paged, by area and industry); JS/IN: a call reported, kept under "calls".
 * Pictures and the ID-photo upload are served by the HTTP part of StandInServer.
 */
package com.sollanex.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopHandlers {
	static final int NUMBER_PAGE = 20, YELLOW_PAGE = 5;

	static void register(StandInServer s) throws JSONException {
		final JSONObject shop = s.fixtures.getJSONObject("shop");
		JSONObject goods = shop.getJSONObject("goods");
		for (Iterator<String> i = goods.keys(); i.hasNext();) {
			String partner = i.next();
			JSONArray list = goods.getJSONArray(partner);
			s.text.put(partner + "/00", r -> goods(list, r));
		}
		s.text.put("24/00", r -> handsets(shop.getJSONArray("handsets"), new JSONObject(r.body.isEmpty() ? "{}" : r.body)));
		// types 1, 2 and 3 are the recharge area's (RechargeHandlers, registered before this one)
		StandInServer.Text before = s.text.get("17/00");
		s.text.put("17/00", r -> combos(shop, before, r));
		s.text.put("HY/00", r -> yellowPages(shop.getJSONArray("businesses"), new JSONObject(r.body)));
		s.text.put("JS/IN", r -> {
			JSONObject q = new JSONObject(r.body);
			shop.getJSONArray("calls").put(q.put("time", StandInServer.now()));
			return StandInServer.json(new JSONObject());
		});
	}

	/** The whole list, or [the item] when the body names a goods_id. */
	static String goods(JSONArray list, StandInServer.Req r) throws JSONException {
		String id = r.body.isEmpty() ? "" : new JSONObject(r.body).optString("goods_id");
		JSONArray a = new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			if (id.isEmpty() || id.equals(list.getJSONObject(i).getString("goods_id"))) {
				a.put(list.getJSONObject(i));
			}
		}
		return StandInServer.json(a);
	}

	static final String[][] FILTERS = { { "network_list", "product_network" }, { "system_list", "product_system" },
			{ "size_list", "product_size" }, { "brand_list", "product_brand" }, { "color_list", "product_color" } };

	/** requestCode 0: the values each filter can take; product_bm: [that handset]; else the handsets matching every field sent. */
	static String handsets(JSONArray all, JSONObject q) throws JSONException {
		if (q.has("requestCode")) {
			JSONObject f = new JSONObject();
			for (String[] k : FILTERS) {
				JSONArray values = new JSONArray();
				List<String> seen = new ArrayList<String>();
				for (int i = 0; i < all.length(); i++) {
					for (String v : all.getJSONObject(i).getString(k[1]).split(",")) {
						if (!seen.contains(v)) {
							seen.add(v);
							values.put(new JSONObject().put(k[1], v));
						}
					}
				}
				f.put(k[0], values);
			}
			return StandInServer.json(f);
		}
		JSONArray a = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject h = all.getJSONObject(i);
			boolean match = !q.has("product_bm") || q.getString("product_bm").equals(h.getString("product_bm"));
			for (String[] k : FILTERS) {
				match &= !q.has(k[1]) || Arrays.asList(h.getString(k[1]).split(",")).contains(q.getString(k[1]));
			}
			if (match) {
				a.put(h);
			}
		}
		return StandInServer.json(a);
	}

	static String combos(JSONObject shop, StandInServer.Text before, StandInServer.Req r) throws Exception {
		JSONObject q = new JSONObject(r.body);
		if (!q.getString("type").equals("0")) {
			return before.on(r);
		}
		return StandInServer.json(numbers(shop.getJSONObject("cities").optJSONArray(q.optString("city_code")),
				q.optString("left_in"), q.optString("right_in"), q.optInt("num")));
	}

	/**
	 * The city's numbers (each prefix + 0000..9999) that start with left and whose last four digits
	 * follow the pattern right (same letter, same digit; other letter, other digit); one page after
	 * the offset.
	 */
	static JSONArray numbers(JSONArray prefixes, String left, String right, int offset) throws JSONException {
		JSONArray page = new JSONArray();
		int skipped = 0;
		for (int p = 0; prefixes != null && p < prefixes.length(); p++) {
			for (int n = 0; n < 10000 && page.length() < NUMBER_PAGE; n++) {
				String number = prefixes.getString(p) + String.format("%04d", n);
				if (number.startsWith(left) && fits(number.substring(number.length() - 4), right) && skipped++ >= offset) {
					page.put(number);
				}
			}
		}
		return page;
	}

	static boolean fits(String digits, String pattern) {
		for (int i = 0; i < pattern.length(); i++) {
			for (int j = 0; j < i; j++) {
				if ((pattern.charAt(i) == pattern.charAt(j)) != (digits.charAt(i) == digits.charAt(j))) {
					return false;
				}
			}
		}
		return true;
	}

	/** One page after the offset num of the businesses in the areas (comma list) and industry asked for. */
	static String yellowPages(JSONArray all, JSONObject q) throws JSONException {
		List<String> areas = Arrays.asList(q.optString("area").split(","));
		String industry = q.optString("industrytype");
		int offset = Integer.parseInt(q.getString("num")), found = 0;
		JSONArray a = new JSONArray();
		for (int i = 0; i < all.length() && a.length() < YELLOW_PAGE; i++) {
			JSONObject b = all.getJSONObject(i);
			if ((!q.has("area") || areas.contains(b.getString("area")))
					&& (industry.isEmpty() || industry.equals(b.getString("industrytype"))) && found++ >= offset) {
				a.put(b);
			}
		}
		return StandInServer.json(a);
	}
}
