/*
 * Lists the available recharge-card face values and buys a card of a chosen value over the shared
 * SocketClient. Both calls use bizType "09" with the same channel and trade codes, and serviceCode
 * "00" lists while "01" buys. The purchase reply is read as JSON for goods_order, and the list
 * reply is turned into PhoneCard objects.
 */
package com.sollanex.lian.client.manager;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.PhoneCard;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.MessagePacket;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.nio.TransactionRequest;
import com.sollanex.lian.client.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCardManager implements RechargeCardService {

	@Override
	public String purchaseCard(PhoneCard card) throws ClientException {
		MessagePacket messagePacket = new MessagePacket();
		TransactionRequest tr = new TransactionRequest(messagePacket);
		tr.bizType = "09";
		tr.serviceCode = "01"; // 交易类型
		tr.channelCode = "YC019994"; // 业务代码
		tr.tradeType = "5188"; // 渠道代码
		// Float.valueOf throws NumberFormatException for a non-numeric card.amount. Otherwise "50"
		// becomes 5000 fen, while the body below keeps the original string "50".
		tr.amount = String.valueOf((int) (Float.valueOf(card.amount) * 100)); // 金额 (分)
		tr.phone = tr.userId;
		tr.receiverName = AppUtil.getStringRes(R.string.recharge_card);
		StringBuilder msg = new StringBuilder();
		String vendor = "0100";
		String filler = messagePacket.repeatChar(' ', 20);
		String amount = card.amount; // 面额
		String channelCode = tr.channelCode;
		// The body is pipe-delimited, for example 0100|<20 spaces>|50|YC019994.
		msg.append(vendor).append('|').append(filler).append('|').append(amount)
				.append('|').append(channelCode);
		messagePacket.fillRequest(tr, msg);
		SocketClient client = SocketClient.getInstance();
		MessagePacket retPacket = client.send(messagePacket);
		JSONObject response = retPacket.readJsonObject();
		String goodsOrder = null;
		try {
			goodsOrder = response.getString("goods_order");
		} catch (JSONException e) {
			goodsOrder = null;
			e.printStackTrace();
		}
		return goodsOrder;
	}

	@Override
	public List<PhoneCard> listCards() throws ClientException {
		MessagePacket messagePacket = new MessagePacket();
		TransactionRequest tr = new TransactionRequest(messagePacket);
		tr.bizType = "09";
		tr.serviceCode = "00"; // 交易类型
		tr.channelCode = "YC019994"; // 业务代码
		tr.tradeType = "5188"; // 渠道代码
		StringBuilder msg = new StringBuilder();
		// The list query sends the fixed body "0000".
		msg.append("0000");
		messagePacket.fillRequest(tr, msg);
		SocketClient client = SocketClient.getInstance();
		MessagePacket retPacket = client.send(messagePacket);
		return createPhoneCards(retPacket.readList());
	}

	private List<PhoneCard> createPhoneCards(List<String> cardsAmoutList) {
		// An empty reply yields null rather than an empty list, so callers of listCards must check
		// for null. Each entry becomes one card, so "30" gives amount "30" and denomiation "30元".
		if (!cardsAmoutList.isEmpty()) {
			List<PhoneCard> cardsList = new ArrayList<PhoneCard>();
			for (String amoutStr : cardsAmoutList) {
				PhoneCard card = new PhoneCard();
				card.amount = amoutStr;
				card.denomiation = amoutStr + "元";
				cardsList.add(card);
			}
			return cardsList;
		}
		return null;
	}
}
