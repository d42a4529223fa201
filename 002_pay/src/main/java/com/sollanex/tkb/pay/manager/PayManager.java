/*
 * Sends three pay requests over one lazily created NIOConnection. Each NIOMessage carries its code
 * plus seqNo and any bankId or orderId, set both as plain and as encrypted fields, and is sent
 * with transceive. obtainBanks turns DATA.bankList into BankInfo objects, obtainTradeId wraps DATA
 * in a TradeInfo, and requestCheck discards the reply. clear disconnects, and the next request
 * opens a new connection.
 */
package com.sollanex.tkb.pay.manager;

import com.sollanex.tkb.pay.exception.PayException;
import com.sollanex.tkb.pay.model.BankInfo;
import com.sollanex.tkb.pay.model.TradeInfo;
import com.sollanex.tkb.pay.nio.NIOConnection;
import com.sollanex.tkb.pay.nio.NIOMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
	static final int MESSAGE_8202 = 8202; // 查询卡通用户已经绑定的手机交费银行
	static final int MESSAGE_8203 = 8203; // 获取转账账户信息
	static final int MESSAGE_8204 = 8204; // 主动查询交易结果

	/**
	 * Fixed per instance and sent with every request; obtainTradeId also hands it to TradeInfo.
	 */
	private String mSeqNo;
	private NIOConnection mConnection;

	public PayManager(String seqNo) {
		this.mSeqNo = seqNo;
	}

	public List<BankInfo> obtainBanks() throws PayException {
		List<BankInfo> banks = new ArrayList<BankInfo>();
		NIOMessage message = new NIOMessage(MESSAGE_8202);
		message.setField("seqNo", mSeqNo);
		message.setEncryptField("seqNo", mSeqNo);
		JSONObject object = getConnection().transceive(message);
		JSONArray array;
		try {
			// A reply without DATA or bankList raises JSONException, which is rethrown as
			// PayException; an empty bankList gives an empty list.
			array = object.getJSONObject("DATA").getJSONArray("bankList");
			for (int i = 0; i < array.length(); i++) {
				banks.add(new BankInfo(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new PayException(e);
		}
		return banks;
	}

	public TradeInfo obtainTradeId(int bankId) throws PayException {
		NIOMessage message = new NIOMessage(MESSAGE_8203);
		message.setField("seqNo", mSeqNo);
		message.setField("bankId", bankId);
		message.setEncryptField("seqNo", mSeqNo);
		message.setEncryptField("bankId", bankId);
		JSONObject object = getConnection().transceive(message);
		TradeInfo info;
		try {
			info = new TradeInfo(mSeqNo, object.getJSONObject("DATA"));
		} catch (JSONException e) {
			e.printStackTrace();
			throw new PayException(e);
		}
		return info;
	}

	public void requestCheck(String orderId) throws PayException {
		NIOMessage message = new NIOMessage(MESSAGE_8204);
		message.setField("seqNo", mSeqNo);
		message.setField("orderId", orderId);
		message.setEncryptField("seqNo", mSeqNo);
		message.setEncryptField("orderId", orderId);
		getConnection().transceive(message);
	}

	private NIOConnection getConnection() {
		if (mConnection == null) {
			mConnection = new NIOConnection();
		}
		return mConnection;
	}

	public void clear() {
		if (mConnection != null) {
			mConnection.disconnect();
		}
		// Reset even when already null, so getConnection builds a new connection on the next
		// request.
		mConnection = null;
	}
}
