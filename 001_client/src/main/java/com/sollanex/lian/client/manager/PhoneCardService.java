/*
 * Lists phone recharge cards and buys one, under bizType "08", through the shared SocketClient.
 * listCards sends the body "0000", and parseCards turns each reply line into a PhoneCard.
 * purchaseCard takes one of those cards, sends its amount and type, and returns the reply's
 * goods_order.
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

public class PhoneCardService implements RechargeCardService{
	/**
	 * Each entry is '|'-separated, with the denomination first and the card type second. An empty
	 * reply list yields null, not an empty list.
	 */
	private List<PhoneCard> parseCards(List<String> list){
		if(!list.isEmpty()){
			List<PhoneCard> cardList=new ArrayList<PhoneCard>();
			PhoneCard card;
			for (String str : list) {
				card=new PhoneCard();
				String[] arr = str.split("\\|");
				card.denomiation=arr[0];	// 单位：元
				card.type=arr[1];
				// amount is the text before the first "元" in the denomination, so "50元" gives
				// "50". A denomination without "元" makes indexOf return -1, and substring then
				// throws StringIndexOutOfBoundsException.
				card.amount=arr[0].substring(0, arr[0].indexOf("元"));	// 将金额转换为单位为元的短字符串
				cardList.add(card);
			}
			return cardList;
		}
		return null;
	}

	@Override
	public String purchaseCard(PhoneCard card) throws ClientException {
		MessagePacket message=new MessagePacket();
		TransactionRequest request = new TransactionRequest(message);
		request.bizType="08";
		request.serviceCode="01";
		request.channelCode="YC019994";
		request.tradeType="5188";
		// card.amount must parse as a number. "50" becomes "5000" cents in the header, while the
		// body keeps "50".
		request.amount=Math.round(Float.valueOf(card.amount)*100)+"";
		request.phone=request.userId;
		request.receiverName=AppUtil.getStringRes(R.string.recharge_card);
		StringBuilder body=new StringBuilder();
		String spaceStr=message.repeatChar(' ', 20);
		String cardAmout=card.amount;
		String channelCode=request.channelCode;
		String cardType=card.type;
		
		body.append("0100").append('|').append(spaceStr).append('|').append(cardAmout).append('|').append(channelCode).append('|').append(cardType);
		message.fillRequest(request, body);
		MessagePacket response=SocketClient.getInstance().send(message);
		JSONObject jsonObject=response.readJsonObject();
		String goodsOrder=null;
		try {
			goodsOrder = jsonObject.getString("goods_order");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return goodsOrder;
	}

	@Override
	public List<PhoneCard> listCards() throws ClientException {
		MessagePacket message=new MessagePacket();
		TransactionRequest request = new TransactionRequest(message);
		request.bizType="08";
		request.serviceCode="00";
		request.channelCode="YC019994";
		request.tradeType="5188";
		message.fillRequest(request, new StringBuilder("0000"));
		MessagePacket response=SocketClient.getInstance().send(message);
		List<String> list=response.readList();
		return parseCards(list);
	}

}
