/*
 * Queries a mobile account's balance and submits a mobile top-up payment. Each call builds a
 * fixed-width request body, wraps it in a MessagePacket through a TransactionRequest, and sends it
 * with the shared SocketClient instance. Both calls set the same bizType, channelCode and
 * tradeType and differ only by serviceCode. The query reply is read as a string list and mapped
 * into AccountInfo, while the payment reply is read as JSON for its goods_order value.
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

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager implements MobileRechargeService {

	/**
	 * 查询手机账户余额信息。
	 * <p>
	 * 
	 * @param phone
	 *            查询的手机号码。
	 * @return 手机账户信息。如果查询失败，会抛出{@link ClientException}。
	 */
	@Override
	public AccountInfo queryAccount(String phone) throws ClientException {
		MessagePacket mp = new MessagePacket();
		TransactionRequest tr = new TransactionRequest(mp);
		tr.bizType = "02"; // 缴费分类
		tr.serviceCode = "00"; // 查询交易
		tr.channelCode = "YC019994"; // 业务代码
		tr.tradeType = "5188"; // 渠道代码
		tr.address = phone;
		StringBuilder msg = new StringBuilder();
		// The query body is only the phone number, right-padded to 25 characters.
		msg.append(mp.padRight(phone, 25));
		mp.fillRequest(tr, msg);
		SocketClient client = SocketClient.getInstance();
		try {
			return parseAccountInfo(client.send(mp));
		} catch (ClientException e) {
			e.printStackTrace();
			// A server error whose message is exactly 无此号码 is replaced with a region-specific
			// message, and any other ClientException is rethrown unchanged.
			if ("无此号码".equals(e.getMessage())) {
				throw new ClientException("你输入的手机号为非宁夏地区号");
			}
			throw e;
		}
	}

	/**
	 * 解析手机号码余额报文。
	 * 
	 * @param message
	 *            报文。
	 * @return 手机号码余额信息。
	 * @throws ClientException
	 *             报文字段不足时抛出。
	 */
	private AccountInfo parseAccountInfo(MessagePacket message)
			throws ClientException {
		AccountInfo accountInfo = null;
		try {
			accountInfo = new AccountInfo();
			// Fields come from positions 1, 3, 5 and 7 of the reply list. A reply with fewer than
			// eight entries raises IndexOutOfBoundsException, which is rethrown as a
			// ClientException.
			List<String> resultList = message.readList();

			accountInfo.setPhoneNum(resultList.get(1));
			accountInfo.setUsername(resultList.get(3));
			accountInfo.setMonthBill(resultList.get(5));
			accountInfo.setCurrentBalance(resultList.get(7));
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			throw new ClientException(e.getMessage());
		}
		System.out.println(accountInfo.getPhoneNum() + ","
				+ accountInfo.getCurrentBalance());
		return accountInfo;
	}

	/**
	 * 提交缴费。
	 * <p>
	 * 
	 * @param phone
	 *            手机号码。
	 * @param amount
	 *            充值金额，单位为元。
	 * @return 商家交易号。
	 * @throws ClientException
	 */
	@Override
	public String submitRecharge(String phone, float amount)
			throws ClientException {
		MessagePacket mp = new MessagePacket();
		TransactionRequest tr = new TransactionRequest(mp);
		tr.bizType = "02"; // 缴费分类
		tr.serviceCode = "01"; // 缴费交易
		tr.channelCode = "YC019994"; // 业务代码
		tr.tradeType = "5188"; // 渠道代码
		tr.address = phone;
		// The amount is truncated to fen, so 50.5 yuan gives 5050. The body below carries only the
		// whole-yuan part, 50, left-padded with spaces to 10 characters.
		tr.amount = String.valueOf((int) (amount * 100)); // 金额 (分)
		tr.phone = tr.userId;
		tr.receiverName = AppUtil.getStringRes(R.string.mobile_recharge) + "——" + phone;
		String remark = mp.repeatChar(' ', 20); // 备注，20个空格
		String paddedPhone = mp.padRight(phone, 20);
		String amountStr = mp.padLeft(String.valueOf((int) amount), 10, ' ');
		String code3 = "1";
		StringBuilder msg = new StringBuilder();
		// The body is "01", then 20 spaces of remark, the phone padded to 20 characters, the
		// amount field, and finally "1".
		msg.append("01").append(remark).append(paddedPhone).append(amountStr)
				.append(code3);
		mp.fillRequest(tr, msg);
		SocketClient client = SocketClient.getInstance();
		MessagePacket retPacket = client.send(mp);
		JSONObject response = retPacket.readJsonObject();
		String goodsOrder = null;
		try {
			// A reply without a goods_order string makes getString throw, so the method returns
			// null instead of failing.
			goodsOrder = response.getString("goods_order");
		} catch (JSONException e) {
			goodsOrder = null;
			e.printStackTrace();
		}
		return goodsOrder;
	}
}
