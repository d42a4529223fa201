/*
 * Pays a water bill and queries water records under bizType "22" through the shared SocketClient.
 * payWaterBill builds a '|'-separated body whose numeric fields go through padLeft with '@' as the
 * pad character. It returns the reply's goods_order, or null when that field is missing.
 * queryWaterRecords sends the subtable number, account and buy amount, each followed by '|', and
 * returns the reply list cast to ArrayList.
 */
package com.sollanex.lian.client.manager;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.MessagePacket;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.nio.TransactionRequest;
import com.sollanex.lian.client.util.AppUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WaterRechargeService {
	public String payWaterBill(String subtableNo,String accountNo,int buyAmount,float totalAmount) throws ClientException{
		MessagePacket message=new MessagePacket();
		TransactionRequest request = new TransactionRequest(message);
		request.bizType="22";
		request.serviceCode="01";
		request.channelCode="YC019994";
		request.tradeType="5188";
		request.address=accountNo;
		// The amount goes out in cents, rounded to the nearest cent: 12.5f becomes "1250".
		request.amount=Math.round(totalAmount*100)+"";
		request.phone=request.userId;
		request.receiverName=AppUtil.getStringRes(R.string.water_recharge);
		StringBuilder body=new StringBuilder();
		// accountNo is padded to width 6, narrower than the 10-wide amounts, the 20-wide channel
		// and the 15-wide trade type below.
		String accountNoStr=message.padLeft(accountNo, 6, '@');
		// buyAmount is scaled by 100 before padding, so 3 becomes "300".
		String buyAmountStr=message.padLeft((buyAmount*100)+"", 10, '@');
		// The body money is the same rounded cent value as the header amount, so both agree for
		// any totalAmount.
		String moneyStr=message.padLeft(Math.round(totalAmount*100)+"", 10, '@');
		String serialNum=message.padLeft("12345678", 10, '@');
		String channelStr=message.padLeft(request.channelCode, 20, '@');
		String transTypeStr=message.padLeft(request.tradeType, 15, '@');
		String filler=message.repeatChar(' ', 10);


		// "01" and subtableNo are joined with no separator. The other fields are '|'-separated,
		// and the 10-space filler ends the body with no trailing '|'.
		body.append("01").append(subtableNo).append('|')
				.append("9999").append('|')
				.append(accountNoStr).append('|')
				.append(buyAmountStr).append('|').append(moneyStr)
				.append('|').append(serialNum).append('|')
				.append(channelStr).append('|').append(transTypeStr)
				.append('|').append(filler);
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
	
	public ArrayList<String> queryWaterRecords(String subtableNum,String accountNum,String buyAmount) throws ClientException{
		MessagePacket message=new MessagePacket();
		TransactionRequest request = new TransactionRequest(message);
		request.bizType="22";
		request.serviceCode="00";
		request.channelCode="YC019994";
		request.tradeType="5188";
		request.address=accountNum;
		
		StringBuilder body=new StringBuilder();
		// All three values, the last one included, are followed by '|', and none of them is
		// padded.
		body.append(subtableNum).append('|')
			.append(accountNum).append('|')
			.append(buyAmount).append('|');
		message.fillRequest(request, body);
		MessagePacket response=SocketClient.getInstance().send(message);
		// The cast needs readList to return an ArrayList, and any other List type throws
		// ClassCastException here.
		return (ArrayList<String>) response.readList();
	}
}
