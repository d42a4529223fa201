/*
 * Looks up a phone account and submits a recharge for it. Each call fills a MessagePacket through
 * a TransactionRequest and sends it with the shared SocketClient. queryAccount reads the reply as
 * a list and hands it to parseAccountInfo. submitRecharge reads a JSON reply and returns its
 * goods_order value. Both methods use the same channel and trade type, and differ only in service
 * code, "00" for the query and "01" for the recharge.
 */
package com.sollanex.lian.client.manager;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.AccountInfo;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.MessagePacket;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.nio.TransactionRequest;
import com.sollanex.lian.client.util.AppUtil;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountService implements MobileRechargeService {
	
	/**
	 * Takes the values at indexes 1, 3, 5, 7 and 9 of the reply list, so the list needs at least
	 * 10 entries. A shorter list, or any other failure, is rethrown as a ClientException that
	 * carries the original message.
	 */
	private AccountInfo parseAccountInfo(MessagePacket message) throws ClientException{
		AccountInfo accountInfo;
		try {
			accountInfo = new AccountInfo();
			List<String> list=message.readList();
			accountInfo.setPhoneNum(list.get(1));
			accountInfo.setUsername(list.get(3));
			accountInfo.setTotelRecharge(list.get(5));
			accountInfo.setMonthBill(list.get(7));
			accountInfo.setCurrentBalance(list.get(9));
		} catch (Exception e) {
			e.printStackTrace();
			throw new ClientException(e.getMessage());
		}
		System.out.println(accountInfo.getPhoneNum()+","+accountInfo.getCurrentBalance());
		return accountInfo;
	}

	@Override
	public AccountInfo queryAccount(String account) throws ClientException {
		MessagePacket message=new MessagePacket();
		TransactionRequest request = new TransactionRequest(message);
		request.bizType="01";
		request.serviceCode="00";
		request.channelCode="YC019994";
		request.tradeType="5188";
		request.address=account;
		String accountStr=message.padRight(account, 20);
		message.fillRequest(request, new StringBuilder(accountStr));
		try {
			MessagePacket response=SocketClient.getInstance().send(message);
			return parseAccountInfo(response);
		} catch (ClientException e) {
			e.printStackTrace();
			// A ClientException whose message matches this exact server text is replaced by a
			// different message. Any other ClientException passes through unchanged.
			if("无此号码".equals(e.getMessage())){
				throw new ClientException("你输入的手机号为非宁夏地区号");
			}else throw e;
		}
	}

	@Override
	public String submitRecharge(String account, float amount) throws ClientException {
		MessagePacket message=new MessagePacket();
		TransactionRequest request = new TransactionRequest(message);
		request.bizType="01";
		request.serviceCode="01";
		request.channelCode="YC019994";
		request.tradeType="5188";
		request.address=account;
		// The header amount is in cents, rounded, so 30.0f becomes "3000". The body below carries
		// the same value as a two-decimal string, "30.00".
		request.amount=Math.round(amount*100)+"";
		request.phone=request.userId;
		request.receiverName=AppUtil.getStringRes(R.string.mobile_recharge)+"——"+account;
		String filler=message.repeatChar(' ', 18);
		String numStr=message.padRight(account, 20);
		String moneyStr=message.padRight(String.format(Locale.US, "%.2f", amount), 18);
		StringBuilder body=new StringBuilder();
		body.append("01").append(filler).append(numStr).append(moneyStr);
		message.fillRequest(request, body);
		MessagePacket response=SocketClient.getInstance().send(message);
		JSONObject jsonObject=response.readJsonObject();
		try {
			return jsonObject.getString("goods_order");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ClientException(R.string.service_error);
		}
	}

}
