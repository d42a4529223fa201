/*
 * Part of the stand-in server: the recharge area's queries (fixtures "recharge"). Mobile top-up
 * account queries of the three carriers (00/01/02 x/00), recharge-card catalogues (07/08/09 x/00),
 * game-card amounts (06/00) and the tariff combos of a number (17/00 types 1, 2, 3). Their x/01
 * orders are the server's generic order.
 */
package com.sollanex.standin;

import com.sollanex.standin.StandInServer.Fail;
import com.sollanex.standin.StandInServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RechargeHandlers {

	static void register(StandInServer s) throws JSONException {
		JSONObject f = s.fixtures.getJSONObject("recharge");
		for (String biz : new String[] {"00", "01", "02"}) {
			s.text.put(biz + "/00", r -> account(f, r));
		}
		for (String biz : new String[] {"07", "08", "09"}) {
			s.text.put(biz + "/00", r -> StandInServer.list("00", strings(f.getJSONObject("cards").getJSONArray(r.biz)), ""));
		}
		s.text.put("06/00", r -> {
			JSONArray amounts = f.getJSONObject("gameCards").optJSONArray(r.body.substring(r.body.indexOf('|') + 1).trim());
			if (amounts == null) {
				throw new Fail("00", "无此卡类");
			}
			return StandInServer.list("00", strings(amounts), "");
		});
		// 17/00 type 0 (free numbers) is the shop's: ShopHandlers, registered after this, answers it first
		s.text.put("17/00", r -> {
			JSONObject q = new JSONObject(r.body);
			String type = q.optString("type");
			if (!Arrays.asList("1", "2", "3").contains(type)) {
				throw new Fail("暂不支持该业务");
			}
			if (type.equals("2")) {
				return StandInServer.json(f.getJSONArray("openAmounts"));
			}
			if (!q.optString("mobileNo").matches("1\\d{10}")) {
				throw new Fail("无此号码");
			}
			return StandInServer.json(type.equals("1") ? f.getJSONObject("combos") : f.getJSONArray("services"));
		});
	}

	/** A carrier's account for the number in the address field: every carrier reads its own entries. */
	static String account(JSONObject f, Req r) throws Exception {
		JSONObject a = f.getJSONObject("accounts").optJSONObject(r.address);
		if (a == null || !r.biz.equals(a.getString("biz"))) {
			throw new Fail("00", "无此号码");
		}
		String phone = "号码:" + r.address, name = "姓名:" + a.getString("name"), total = "累计充值:" + a.getString("total"),
				bill = "本月话费:" + a.getString("bill"), balance = "余额:" + a.getString("balance");
		List<String> entries;
		if (r.biz.equals("01")) {
			entries = Arrays.asList(phone, name, total, bill, balance);
		} else if (r.biz.equals("02")) {
			entries = Arrays.asList(phone, name, bill, balance);
		} else {
			String area = "区号:" + r.body.substring(0, r.body.indexOf('|')).trim();
			entries = Arrays.asList(phone, area, total, bill, name, "欠费:0.00", balance);
		}
		return StandInServer.list("00", entries, "");
	}

	static List<String> strings(JSONArray a) throws JSONException {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < a.length(); i++) {
			l.add(a.getString(i));
		}
		return l;
	}
}
