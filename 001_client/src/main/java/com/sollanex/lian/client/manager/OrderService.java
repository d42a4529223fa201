package com.sollanex.lian.client.manager;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.MessagePacket;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.nio.TransactionRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderService {
	/**
	 * amount is whole yuan. The header carries cents (50 becomes "5000") and the body carries it
	 * unscaled.
	 */
	public String createRechargeOrder(String orderName,String cardType,int amount) throws ClientException{
		MessagePacket message = new MessagePacket();
		TransactionRequest request = new TransactionRequest(message);
		request.bizType = "06";
		request.serviceCode = "01";
		request.channelCode="YC019994";
		request.tradeType="5188";
		request.amount=(amount*100)+"";
		request.phone=request.userId;
		request.receiverName=orderName;
		String filler=message.repeatChar(' ', 20);
		// The body is "0100|" + 20 spaces + "|cardType|amount|" + channel code, with no trailing
		// '|'.
		StringBuilder body = new StringBuilder("0100");
		body.append('|').append(filler)
		.append('|').append(cardType)
		.append('|').append(amount).append('|');
		body.append(request.channelCode);
		message.fillRequest(request, body);
		MessagePacket response=SocketClient.getInstance().send(message);
		JSONObject jsonObject=response.readJsonObject();
		// Returns null when the reply has no "goods_order".
		String goodsOrder=null;
		try {
			goodsOrder = jsonObject.getString("goods_order");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return goodsOrder;
	}
	
	public List<String> queryAmounts(String cardType) throws ClientException{
		MessagePacket message=new MessagePacket();
		TransactionRequest request=new TransactionRequest(message);
		request.bizType="06";
		request.serviceCode="00";
		request.channelCode="YC019994";
		request.tradeType="5188";
		// The query body is "0001|" followed by cardType as given, and the list is returned
		// unparsed.
		StringBuilder body=new StringBuilder("0001");
		body.append('|').append(cardType);
		message.fillRequest(request, body);
		MessagePacket response=SocketClient.getInstance().send(message);
		return response.readList();
	}
}
