/*
 * Holds one payment order read from a server JSON object under a caller-supplied sequence number,
 * and formats its amount for display. Every key is required except orderInfo, and a failed read is
 * passed on to the caller.
 */
package com.sollanex.tkb.pay.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeInfo {
	public String seqNo;
	public String merId;
	public String merName;
	public int orderAmount;
	public String orderCurrency;
	public String orderDescription;
	public String goodsId;
	public String orderId;
	public String payTime;
	public String orderInfo;

	public TradeInfo(String seqNo, JSONObject data) throws JSONException {
		this.seqNo = seqNo;
		try {
			merId = data.getString("merId");
			merName = data.getString("merName");
			orderAmount = data.getInt("orderAmount");
			orderCurrency = data.getString("orderCurrency");
			orderDescription = data.getString("orderDescription");
			goodsId = data.getString("goodsId");
			orderId = data.getString("orderId");
			payTime = data.getString("payTime");
			// orderInfo is optional; when it is absent the field stays null instead of the
			// constructor failing.
			if(data.has("orderInfo")){
				orderInfo = data.getString("orderInfo");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// The exception is rethrown after logging, so the caller never receives a partly
			// filled TradeInfo.
			throw e;
		}
	}
	
	public String formatAmount() {
		// orderAmount is in hundredths of a yuan, so 1234 becomes "¥12.34" and 5 becomes "¥0.05".
		return String.format("¥%.2f", ((float)orderAmount)/100);
	}

}
