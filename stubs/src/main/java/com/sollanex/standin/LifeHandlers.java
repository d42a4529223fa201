/*
 * Part of the stand-in server: the life area's text-protocol requests (gas 04, water 22, cable TV 18,
 * traffic fines 25, social insurance 26, broadband KD, and the goods lists of partners 20, 12, 14).
 * Every answer is computed from the request and fixtures "life" in standin-data.json; fines and
 * social insurance are paid by Huanghe bank card (card number and ISO-0 PIN block) right here.
 */
package com.sollanex.standin;

import com.sollanex.standin.StandInServer.Fail;
import com.sollanex.standin.StandInServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers handlers in the server's text map under keys such as 04/00 for queries and 04/01 for
 * orders, each answering from the life fixtures captured once here. Order handlers recompute the
 * amount in cents from the fixture data and throw Fail unless it matches both the request body and
 * r.post; only then do they record the order through s.newOrder. Fine and social-insurance
 * payments also debit a fixture card after matching its PIN block, which lowers that card's stored
 * balance. A paid fine is marked, so a second payment for it fails.
 */
class LifeHandlers {
	static void register(StandInServer s) throws JSONException {
		JSONObject life = s.fixtures.getJSONObject("life");
		s.text.put("04/00", r -> gasQuery(life, r));
		s.text.put("04/01", r -> gasPay(s, life, r));
		s.text.put("22/00", r -> waterQuery(life, r));
		s.text.put("22/01", r -> waterPay(s, life, r));
		s.text.put("18/00", r -> tvQuery(life, r));
		s.text.put("18/01", r -> tvOrder(s, life, r));
		s.text.put("25/00", r -> fineQuery(life, r));
		s.text.put("25/01", r -> finePay(s, life, r));
		s.text.put("26/00", r -> socialQuery(life, r));
		s.text.put("26/01", r -> socialPay(s, life, r));
		s.text.put("KD/00", r -> broadband(life));
		s.text.put("KD/01", r -> broadbandOrder(s, life, r));
		for (String partner : new String[] {"20", "12", "14"}) {
			s.text.put(partner + "/00", r -> goods(life, r));
		}
	}

	static long toCents(String yuan) {
		return Math.round(Double.parseDouble(yuan.trim()) * 100);
	}

	// ---- gas: 04/00 contract account → account and the unpaid bill; 04/01 order ----

	static String gasQuery(JSONObject life, Req r) throws Exception {
		JSONObject a = StandInServer.entry(life.getJSONObject("gas"), r.address, "01", "无此合同账号");
		List<String> e = Arrays.asList("用户号:" + a.getString("user_num"), "户名:" + a.getString("name"),
				"地址:" + a.getString("address"), "用户类型:" + a.getString("type"),
				"类型名称:" + a.getString("type_name"), "上次余额:" + a.getString("last_money"));
		String tail = String.join("|", r.address, a.getString("user_num"), a.getString("name"), a.getString("type"),
				a.getString("last_money"), "0", "0", "0", "0", "1", a.getString("bill"));
		return StandInServer.list("01", e, tail);
	}

	static long gasTotal(JSONObject a) throws JSONException {
		String[] bill = a.getString("bill").split(",");
		return toCents(bill[3]) + toCents(bill[4]) - toCents(a.getString("last_money"));
	}

	static String gasPay(StandInServer s, JSONObject life, Req r) throws Exception {
		JSONObject gas = life.getJSONObject("gas"), a = null;
		for (Iterator<String> k = gas.keys(); k.hasNext();) {
			JSONObject g = gas.getJSONObject(k.next());
			if (g.getString("user_num").equals(r.address)) {
				a = g;
			}
		}
		if (a == null) {
			throw new Fail("无此用户号");
		}
		// "01", 20 sp, date+time 14, channel 10, trade 20, user_num 20, user_type (unpadded), last 10, total 10,
		// serial 20, count 4, record id 20
		byte[] b = r.body.getBytes(StandInServer.GBK);
		int p = 86 + a.getString("type").length();
		long total = toCents(StandInServer.gbk(b, p + 10, 10));
		if (total != gasTotal(a) || total != r.post) {
			throw new Fail("缴费金额与账单不符");
		}
		if (!StandInServer.gbk(b, p + 44, 20).equals(a.getString("bill").split(",")[0])) {
			throw new Fail("账单记录不存在");
		}
		JSONObject o = s.newOrder(r, "用户号|" + r.address + "|户名|" + a.getString("name") + "|缴费金额|"
				+ StandInServer.cents(total) + "元");
		return StandInServer.goodsOrder(o);
	}

	// ---- water: 22/00 subtable|account|tons| → tiered bill (hundredths); 22/01 order ----

	/** [tier 1-3 price, qty, money], sewage price, qty, rate, money, total; all in hundredths. */
	static long[] waterBill(JSONObject life, long tons) throws JSONException {
		JSONObject w = life.getJSONObject("water");
		JSONArray tiers = w.getJSONArray("tiers");
		long[] v = new long[14];
		long left = tons * 100;
		for (int i = 0; i < 3; i++) {
			long limit = tiers.getJSONArray(i).getLong(0) * 100;
			long q = i == 2 ? left : Math.min(left, limit);
			left -= q;
			v[i] = tiers.getJSONArray(i).getLong(1);
			v[3 + i] = q;
			v[6 + i] = v[i] * q / 100;
			v[13] += v[6 + i];
		}
		v[9] = w.getLong("sewage_price");
		v[10] = tons * 100;
		v[11] = w.getLong("sewage_rate");
		v[12] = v[9] * tons * v[11] / 100;
		v[13] += v[12];
		return v;
	}

	static JSONObject waterAccount(JSONObject life, String prefix, String account) throws Exception {
		return StandInServer.entry(life.getJSONObject("water").getJSONObject("accounts"), account, prefix,
				"无此用户号");
	}

	static String waterQuery(JSONObject life, Req r) throws Exception {
		String[] f = r.body.split("\\|");
		JSONObject a = waterAccount(life, "01", f[1]);
		long[] v = waterBill(life, Long.parseLong(f[2].trim()));
		List<String> e = new ArrayList<String>(Arrays.asList("分表号:" + f[0], "户名:" + a.getString("name"),
				"地址:" + a.getString("address"), "用户号:" + f[1]));
		String[] labels = {"一阶水价", "二阶水价", "三阶水价", "一阶水量", "二阶水量", "三阶水量", "一阶水费", "二阶水费", "三阶水费",
				"污水处理费单价", "污水处理量", "污水处理费率", "污水处理费", "应缴总额"};
		for (int i = 0; i < labels.length; i++) {
			e.add(labels[i] + ":" + v[i]);
		}
		return StandInServer.list("01", e, "");
	}

	static String waterPay(StandInServer s, JSONObject life, Req r) throws Exception {
		// "01"+subtable|9999|account(@6)|tons×100(@10)|cents(@10)|serial|channel|trade|10 sp
		String[] f = r.body.substring(2).split("\\|");
		JSONObject a = waterAccount(life, "", r.address);
		long tons = Long.parseLong(f[3].replace("@", "")) / 100;
		long total = waterBill(life, tons)[13];
		if (total != Long.parseLong(f[4].replace("@", "")) || total != r.post) {
			throw new Fail("缴费金额与账单不符");
		}
		JSONObject o = s.newOrder(r, "用户号|" + r.address + "|户名|" + a.getString("name") + "|购水量|" + tons + "吨|缴费金额|"
				+ StandInServer.cents(total) + "元");
		return StandInServer.goodsOrder(o);
	}

	// ---- cable TV: 18/00 "00"/"01"+"1"+number16 → account / products; 18/01 order ----

	static JSONObject tvAccount(JSONObject life, String prefix, String number) throws Exception {
		return StandInServer.entry(life.getJSONObject("tv").getJSONObject("accounts"), number, prefix,
				"无此有线电视账号");
	}

	static String tvQuery(JSONObject life, Req r) throws Exception {
		JSONObject a = tvAccount(life, "01", r.address);
		JSONArray products = life.getJSONObject("tv").getJSONArray("products");
		List<String> e = new ArrayList<String>();
		if (r.body.startsWith("00")) {
			e.addAll(Arrays.asList("用户编号:" + r.address, "用户名称:" + a.getString("name"), "用户状态:正常",
					"账户余额:" + a.getString("balance"), "装机地址:" + a.getString("address"), "联系电话:" + a.getString("tel")));
			JSONObject menus = a.getJSONObject("menus");
			for (int i = 0; i < products.length(); i++) {
				JSONArray p = products.getJSONArray(i);
				if (menus.has(p.getString(0))) {
					e.addAll(Arrays.asList("产品名称:" + p.getString(1), "产品编号:" + p.getString(0),
							"起始日期:" + menus.getString(p.getString(0)), "单价:" + p.getString(2)));
				}
			}
		} else {
			for (int i = 0; i < products.length(); i++) {
				JSONArray p = products.getJSONArray(i);
				e.addAll(Arrays.asList("产品编号:" + p.getString(0), "产品名称:" + p.getString(1), "单价:" + p.getString(2),
						"计费单位:月"));
			}
		}
		return StandInServer.list("01", e, "");
	}

	static String tvOrder(StandInServer s, JSONObject life, Req r) throws Exception {
		JSONObject a = tvAccount(life, "", r.address);
		JSONArray products = life.getJSONObject("tv").getJSONArray("products");
		// "01", 20 sp, name (unpadded), number 16, amount 13, count 3, per product: code, name 64, start 8,
		// period "Mnnn", total 13
		byte[] b = r.body.getBytes(StandInServer.GBK);
		int p = 22 + a.getString("name").getBytes(StandInServer.GBK).length + 16;
		long amount = toCents(StandInServer.gbk(b, p, 13));
		int count = Integer.parseInt(StandInServer.gbk(b, p + 13, 3));
		p += 16;
		long sum = 0;
		StringBuilder ext = new StringBuilder("账号|" + r.address + "|户名|" + a.getString("name"));
		for (int n = 0; n < count; n++) {
			JSONArray product = null;
			for (int i = 0; i < products.length(); i++) {
				if (new String(b, p, products.getJSONArray(i).getString(0).length(), StandInServer.GBK)
						.equals(products.getJSONArray(i).getString(0))) {
					product = products.getJSONArray(i);
				}
			}
			if (product == null) {
				throw new Fail("无此产品");
			}
			p += product.getString(0).length() + 64 + 8;
			int months = Integer.parseInt(StandInServer.gbk(b, p + 1, 3));
			long total = toCents(StandInServer.gbk(b, p + 4, 13));
			if (total != toCents(product.getString(2)) * months) {
				throw new Fail(product.getString(1) + "金额不符");
			}
			sum += total;
			ext.append('|').append(product.getString(1)).append('|').append(months).append("个月");
			p += 17;
		}
		if (sum != amount || amount != r.post) {
			throw new Fail("缴费金额不符");
		}
		JSONObject o = s.newOrder(r, ext.append("|缴费金额|").append(StandInServer.cents(amount)).append("元")
				.toString());
		return StandInServer.goodsOrder(o);
	}

	// ---- Huanghe bank card: the PIN block is ISO 9564 format 0 of the card's PIN ----

	static String pinBlock(String card, String pin) {
		StringBuilder p = new StringBuilder(String.format("0%d%s", pin.length(), pin));
		while (p.length() < 16) {
			p.append('F');
		}
		String pan = "0000" + card.substring(card.length() - 13, card.length() - 1);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			out.append(Integer.toHexString(Character.digit(p.charAt(i), 16) ^ Character.digit(pan.charAt(i), 16)));
		}
		return out.toString().toUpperCase();
	}

	static void debit(JSONObject life, String card, String block, long amount) throws Exception {
		JSONObject c = life.getJSONObject("cards").optJSONObject(card);
		if (c == null) {
			throw new Fail("卡号无效");
		}
		if (!pinBlock(card, c.getString("pin")).equalsIgnoreCase(block)) {
			throw new Fail("密码错误");
		}
		if (c.getLong("balance") < amount) {
			throw new Fail("余额不足");
		}
		c.put("balance", c.getLong("balance") - amount);
	}

	static JSONObject paidOrder(StandInServer s, Req r, String extension) throws JSONException {
		return s.newOrder(r, extension).put("pay_state", "0").put("bankname", "黄河银行");
	}

	// ---- traffic fines: 25/00 "4031|1|ticket20|"; 25/01 card debit, returns the serial ----

	static JSONObject fine(JSONObject life, String prefix, String ticket) throws Exception {
		return StandInServer.entry(life.getJSONObject("fines"), ticket, prefix, "无此罚单信息");
	}

	static String fineQuery(JSONObject life, Req r) throws Exception {
		JSONObject t = fine(life, "4031", r.body.split("\\|")[2].trim());
		return StandInServer.list("4031", Arrays.asList(t.getString("plate"), t.getString("owner"), t.getString("fine"),
				t.getString("penalty"), String.valueOf(toCents(t.getString("fine")) + toCents(t.getString("penalty"))),
				t.getString("time"), t.getString("id"), t.getString("place"), t.getString("act"), t.getString("paid")), "");
	}

	static String finePay(StandInServer s, JSONObject life, Req r) throws Exception {
		// 4032|1|ticket20|cents(0-16)|card24|pin block16|
		String[] f = r.body.split("\\|");
		JSONObject t = fine(life, "", f[2].trim());
		long total = toCents(t.getString("fine")) + toCents(t.getString("penalty"));
		if (!"0".equals(t.getString("paid"))) {
			throw new Fail("该罚单已缴费");
		}
		if (!t.getString("plate").equals(r.receiverPhone)) {
			throw new Fail("车牌号与罚单不符");
		}
		if (Long.parseLong(f[3]) != total || total != r.post) {
			throw new Fail("缴费金额与罚单不符");
		}
		debit(life, f[4].trim(), f[5].trim(), total);
		t.put("paid", "1");
		JSONObject o = paidOrder(s, r, "罚单号|" + f[2].trim() + "|车牌号|" + r.receiverPhone + "|罚款金额|"
				+ StandInServer.cents(total) + "元");
		return StandInServer.json(new JSONArray().put(new JSONObject().put("serial_number", o.getString("serial_number"))));
	}

	// ---- social insurance: 26/00 "3001|"+id20 → 13 fields; 26/01 "3002|"+17 fields → receipt ----

	static final String[] SOCIAL = {"name", "peopleId", "tradeDate", "waterNo", "id", "fund_structure", "community",
			"insureCode", "insureName", "pay_standard", "socialCheckNum", "ticketPrintBankNum", "ticketPrintContent"};

	static JSONObject insured(JSONObject life, String prefix, String id) throws Exception {
		return StandInServer.entry(life.getJSONObject("social"), id, prefix, "未查到参保信息");
	}

	static String socialQuery(JSONObject life, Req r) throws Exception {
		String id = r.body.substring(5).trim();
		JSONObject p = insured(life, "3001", id);
		List<String> e = new ArrayList<String>();
		for (String k : SOCIAL) {
			e.add(k.equals("id") ? id : p.getString(k));
		}
		return StandInServer.list("3001", e, "");
	}

	static String socialPay(StandInServer s, JSONObject life, Req r) throws Exception {
		// 3002|insureCode|name|fund|peopleId|checkNum|cents|uid|date|bank|waterNo|id|type|community|ticket|
		// standard|card|pin block
		String[] f = r.body.split("\\|", -1);
		for (int i = 0; i < f.length; i++) {
			f[i] = f[i].trim();
		}
		JSONObject p = insured(life, "3002", f[11]);
		if (f.length != 18 || !f[1].equals(p.getString("insureCode")) || !f[4].equals(p.getString("peopleId"))
				|| !f[5].equals(p.getString("socialCheckNum"))) {
			throw new Fail("3002", "参保信息不符");
		}
		long amount = Long.parseLong(f[6]);
		if (amount != r.post) {
			throw new Fail("3002", "缴费金额不符");
		}
		try {
			debit(life, f[16], f[17], amount);
		} catch (Fail e) {
			throw new Fail("3002", e.getMessage());
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH#mm#ss").format(new Date());
		JSONObject o = paidOrder(s, r, "");
		// the receipt: 险种代码 客户姓名 经办机构 参保人员ID 缴费金额 手机号 交易日期 流水号 身份证号 操作类型 缴费标准
		List<String> receipt = Arrays.asList(f[1], p.getString("name"), p.getString("institution"), f[4], f[6], f[7],
				time, o.getString("serial_number"), f[11], f[12], f[15]);
		o.put("extension", String.join("|", receipt));
		return StandInServer.list("3002", receipt, "");
	}

	// ---- broadband: KD/00 areas and plans; KD/01 JSON order ----

	static String broadband(JSONObject life) throws Exception {
		JSONObject b = life.getJSONObject("broadband");
		JSONArray areas = new JSONArray();
		for (int i = 0; i < b.getJSONArray("areas").length(); i++) {
			areas.put(new JSONObject().put("cust_area", b.getJSONArray("areas").getString(i)));
		}
		return StandInServer.json(new JSONArray().put(new JSONObject().put("cust_area_list", areas))
				.put(new JSONObject().put("code_name_list", b.getJSONArray("plans"))));
	}

	static String broadbandOrder(StandInServer s, JSONObject life, Req r) throws Exception {
		JSONObject q = new JSONObject(r.body), plan = null;
		JSONArray plans = life.getJSONObject("broadband").getJSONArray("plans");
		for (int i = 0; i < plans.length(); i++) {
			if (plans.getJSONObject(i).getString("name").equals(q.optString("cust_dcm"))) {
				plan = plans.getJSONObject(i);
			}
		}
		if (plan == null || !life.getJSONObject("broadband").getJSONArray("areas").toString()
				.contains("\"" + q.optString("cust_area") + "\"")) {
			throw new Fail("无此套餐或辖区");
		}
		long years = Math.round(r.post / (plan.getDouble("je") * 100));
		String je = StandInServer.cents(r.post);
		String sign = "01" + q.optString("cust_name") + q.optString("cust_tvno") + je + q.optString("cust_id");
		if (years < 1 || r.post != toCents(plan.getString("je")) * years || !je.equals(q.optString("je"))
				|| !sign.equals(q.optString("SIGNDATA"))) {
			throw new Fail("订单金额或签名不符");
		}
		JSONObject o = s.newOrder(r, "有线电视号|" + q.optString("cust_tvno") + "|套餐|" + plan.getString("name") + "|年限|" + years
				+ "年|金额|" + StandInServer.cents(r.post) + "元");
		return StandInServer.goodsOrder(o);
	}

	// ---- goods of partners 20 (travel), 12, 14 (housekeeping): the list, or one by {"goods_id"} ----

	static String goods(JSONObject life, Req r) throws Exception {
		JSONArray all = life.getJSONObject("goods").getJSONArray(r.biz);
		String id = r.body.trim().isEmpty() ? "" : new JSONObject(r.body).optString("goods_id");
		if (id.isEmpty()) {
			return StandInServer.json(all);
		}
		for (int i = 0; i < all.length(); i++) {
			if (id.equals(all.getJSONObject(i).getString("goods_id"))) {
				return StandInServer.json(new JSONArray().put(all.getJSONObject(i)));
			}
		}
		throw new Fail("商品不存在");
	}
}
