/*
 * Fetches travel goods from the server through SocketClient and turns the JSON array reply into
 * Goods beans. Both fetch methods fill a TransactionRequest with the same fixed codes. They differ
 * only in the body: empty for the list, and an object with goods_id for one item. Parsing rewrites
 * price and text fields for display and builds picture URLs on the configured host. A missing
 * required key becomes a ClientException.
 */
package com.sollanex.lian.client.manager;

import com.sollanex.lian.client.beans.Goods;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.MessagePacket;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.nio.TransactionRequest;
import com.sollanex.lian.client.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelGoodsManager {

	/**
	 * An empty body is sent, so only bizType and the fixed codes describe this request.
	 */
	public List<Goods> fetchGoodsList(String bizType) throws ClientException {
		MessagePacket messagePacket = new MessagePacket();
		TransactionRequest tr = new TransactionRequest(messagePacket);
		tr.status = "01";
		tr.bizType = bizType;
		tr.serviceCode = "00"; // 交易类型
		tr.channelCode = "YC019994"; // 业务代码
		tr.tradeType = "5188"; // 渠道代码
		StringBuilder msg = new StringBuilder();
		messagePacket.fillRequest(tr, msg);
		SocketClient client = SocketClient.getInstance();
		// The reply is read as a JSON array and parsed by parseGoodsList; a null or empty array
		// gives an empty list.
		MessagePacket retPacket = client.sendToPortWithRadix(messagePacket,
				ServerConfig.getPort(), 16);
		JSONArray array = retPacket.readJsonArray();
		return parseGoodsList(array);
	}

	public Goods fetchGoodsById(String bizType, String goodsId)
			throws ClientException {
		MessagePacket messagePacket = new MessagePacket();
		TransactionRequest tr = new TransactionRequest(messagePacket);
		tr.status = "01";
		tr.bizType = bizType;
		tr.serviceCode = "00"; // 交易类型
		tr.channelCode = "YC019994"; // 业务代码
		tr.tradeType = "5188"; // 渠道代码
		StringBuilder msg = new StringBuilder();
		msg.append("{\"goods_id\":\"").append(goodsId).append("\"}");
		messagePacket.fillRequest(tr, msg);
		SocketClient client = SocketClient.getInstance();
		MessagePacket retPacket = client.sendToPortWithRadix(messagePacket,
				ServerConfig.getPort(), 16);
		JSONArray array = retPacket.readJsonArray();
		return parseGoods(array);
	}

	/**
	 * Only the first element is read. A null or empty array yields a Goods with no fields set.
	 */
	private Goods parseGoods(JSONArray array) throws ClientException {
		Goods bean = new Goods();

		if (array == null || array.length() == 0) {
			return bean;
		}

		try {
			
				JSONObject item = array.getJSONObject(0);
				bean.goods_id = item.getString("goods_id");
				bean.goods_type = item.getString("goods_type");
				bean.goods_name = item.getString("goods_name");

				bean.price_type = item.getString("price_type");
				bean.price = item.getString("price");

				bean.contents = item.getString("contents");
				// Every "$" becomes "￥" and every "|" is removed. The backslash in the replacement
				// only escapes ￥ for replaceAll.
				bean.contents = bean.contents.replaceAll("\\$", "\\￥");
				bean.contents = bean.contents.replaceAll("\\|", "");
				bean.picture = "http://" + ServerConfig.getHost() + ":8080/LIAN_DOWN/"
						+ "downLoad.do?loadFile="
						+ item.getString("picture")
						+ "&type=life";
				// picture2 is optional and stays unset when absent. Every other key read in this
				// block is required.
				if (item.has("picture2")) {
					bean.picture2 = "http://" + ServerConfig.getHost() + ":8080/LIAN_DOWN/"
							+ "downLoad.do?loadFile="
							+ item.getString("picture2")
							+ "&type=life";
				}
				bean.extension = item.getString("extension");

				bean.extension = bean.extension.replaceAll("\\$", "\\￥");

				bean.suppliers_id = item.getString("suppliers_id");
				bean.suppliers_name = item.getString("suppliers_name");
				bean.suppliers_contents = item
						.getString("suppliers_contents");
				bean.suppliers_contents = bean.suppliers_contents.replaceAll("\\|",
						"");
				bean.commission_rate = item.getString("commission_rate");
				bean.commission = item.getString("commission");
		

		} catch (JSONException e) {
			e.printStackTrace();
			throw new ClientException("解析数据出错");
		}

		return bean;
	}

	public List<Goods> parseGoodsList(JSONArray array) throws ClientException {
		List<Goods> list = new ArrayList<Goods>();

		if (array == null || array.length() == 0) {
			return list;
		}
		try {
			for (int i = 0; i < array.length(); i++) {
				Goods bean = new Goods();
				JSONObject item = array.getJSONObject(i);
				bean.goods_id = item.getString("goods_id");
				bean.goods_name = item.getString("goods_name");

				// Example: "100元~200元" loses 元 to become "100~200", then gets "￥" in front and
				// after each "~", ending as "￥100~￥200".
				bean.price = item.getString("price");
				bean.price = bean.price.replaceAll("元", "");
				bean.price = "￥" + bean.price;
				bean.price = bean.price.replaceAll("~", "~￥");
				// The low price is the text between the leading ￥ and the first "~", or everything
				// after ￥ when there is no range. "￥100~￥200" gives 100 and "￥50" gives 50.
				String lowPriceStr = null;
				if (!bean.price.contains("~")) {
					lowPriceStr = bean.price.substring(1);
				} else {
					lowPriceStr = bean.price.substring(1, bean.price
							.indexOf("~"));
				}
				// A non-numeric low price becomes 0 instead of failing the whole list; personNum
				// below is handled the same way.
				try {
					bean.low_goods_price = Float.valueOf(lowPriceStr.trim());
				} catch (NumberFormatException e) {
					e.printStackTrace();
					bean.low_goods_price = 0.0F;
				}

				String personNumStr = item.getString("personNum");
				try {
					bean.personNum = Integer.valueOf(personNumStr);
				} catch (NumberFormatException e) {

					e.printStackTrace();
					bean.personNum = 0;
				}

				bean.picture = "http://" + ServerConfig.getHost() + ":8080/LIAN_DOWN/"
						+ "downLoad.do?loadFile="
						+ item.getString("picture") + "&type=life";

				list.add(bean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			throw new ClientException("解析数据出错");
		}
		return list;
	}

}
