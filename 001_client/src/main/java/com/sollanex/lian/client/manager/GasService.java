/*
 * Queries a gas account and pays its bill over the shared SocketClient, both under bizType "04".
 * queryGasAccount sends the customer number after a filler and the padded channel and trade codes.
 * It reads the reply with readListWithTail(true) and builds a GasAccoutInfo in parseAccountInfo.
 * payGasBill needs that GasAccoutInfo, because it sends back user_num, user_type, last_money,
 * records_count, records_id and the computed total_money. It returns the reply's goods_order, or
 * null if the field is missing.
 */
package com.sollanex.lian.client.manager;

import android.util.Log;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.GasAccoutInfo;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.MessagePacket;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.nio.TransactionRequest;
import com.sollanex.lian.client.util.AppUtil;
import com.sollanex.lian.client.util.DateUtil;
import com.sollanex.lian.client.util.MaskUtil;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GasService {
	public GasAccoutInfo queryGasAccount(String customerNo) throws ClientException{
		MessagePacket message=new MessagePacket();
		TransactionRequest request = new TransactionRequest(message);
		request.bizType="04";
		request.serviceCode="00";
		request.channelCode="YC019994";
		request.tradeType="5188";
		request.address=customerNo;
		
		String filler=message.repeatChar(' ', 20);
		String channelCodeStr=message.padRight(request.channelCode, 10);
		String tradeTypeCodeStr=message.padRight(request.tradeType, 20);
		
		StringBuilder body=new StringBuilder();
		body.append(filler).append(channelCodeStr).append(tradeTypeCodeStr).append(customerNo);
		
		
		message.fillRequest(request, body);
		MessagePacket response=SocketClient.getInstance().send(message);
		List<String> list=response.readListWithTail(true);
		return parseAccountInfo(list);
	}
	
	public String payGasBill(GasAccoutInfo accountInfo) throws ClientException{
		MessagePacket message=new MessagePacket();
		TransactionRequest request = new TransactionRequest(message);
		request.bizType="04";
		request.serviceCode="01";
		request.channelCode="YC019994";
		request.tradeType="5188";
		request.address=accountInfo.user_num;
		// total_money is the two-decimal string that parseAccountInfo computed. The parse fails if
		// it is not a number.
		float totalMoney=Float.valueOf(accountInfo.total_money);
		// Example: a total of 25.50 gives "2550" cents in the header.
		request.amount=Math.round(totalMoney*100)+"";
		request.phone=request.userId;
		request.receiverName=AppUtil.getStringRes(R.string.gas_payment);
		
		String filler=message.repeatChar(' ', 20);
		Date date=new Date();
		// One Date feeds both the date and the time field, so they describe the same instant.
		String dateStr=DateUtil.formatDate(date, DateUtil.compactDatePattern);
		String timeStr=DateUtil.formatDate(date, DateUtil.timePattern);
		String channelCodeStr=message.padRight(request.channelCode, 10);
		String tradeTypeCodeStr=message.padRight(request.tradeType, 20);
		String customerNoStr=message.padRight(accountInfo.user_num, 20);
		// user_type is appended as received, with no padding, unlike the fields around it.
		String customerTypeStr=accountInfo.user_type;
		String lastBillAmount=message.padRight(accountInfo.last_money, 10);
		String totalAmount=message.padRight(String.format(Locale.US, "%.2f", totalMoney), 10);
		String serialNum=message.padLeft("1234567890", 20, ' ');
		String recordCounts=message.padRight(accountInfo.records_count, 4);
		String ids=message.padRight(accountInfo.records_id, 20);
		
		StringBuilder body=new StringBuilder();
		// This order is the body layout after "01" and the filler: date, time, channel, trade
		// type, customer number, user type, last amount, total, serial, record count and record
		// ids.
		body.append("01").append(filler).append(dateStr).append(timeStr).append(channelCodeStr).append(tradeTypeCodeStr)
			.append(customerNoStr).append(customerTypeStr).append(lastBillAmount).append(totalAmount).append(serialNum)
			.append(recordCounts).append(ids);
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
	
	/**
	 * A reply that cannot be read in full becomes a ClientException. The tail needs at least 11 '|'
	 * fields, field 10 needs at least 5 comma-separated values, and the gas fee, fine and
	 * last_money must be numbers.
	 */
	private GasAccoutInfo parseAccountInfo(List<String> list) throws ClientException{
		GasAccoutInfo accountInfo=new GasAccoutInfo();
		try {
			accountInfo.user_num = list.get(1);
			// The name is stored after MaskUtil.maskName, so the full name from the reply is not
			// kept in the result.
			accountInfo.username = MaskUtil.maskName(list.get(3));
			accountInfo.user_adress = list.get(5);
			accountInfo.user_type = list.get(7);
			accountInfo.user_type_name = list.get(9);
			accountInfo.last_money = list.get(11);
			// Only the last list entry is split on '|'. Field 9 gives records_count, which
			// payGasBill later sends back, and field 10 gives the bill line.
			String followData=list.get(list.size()-1);
			Log.i("tag", "   1111222   "+followData);
			String[] followAry=followData.split("\\|");
			accountInfo.records_count = followAry[9];
			Log.i("tag", "   1111   "+followAry[10]);
			String[] billInfos=followAry[10].split(",");
			//记录编号,抄表日期,用气量,气费,罚金
			accountInfo.records_id = billInfos[0];
			accountInfo.records_date = billInfos[1];
			accountInfo.gas_amount = billInfos[2];
			accountInfo.gas_money = billInfos[3];
			accountInfo.fines_amount = billInfos[4];
			// total_money is the gas fee plus the fine minus last_money. A fee of 30.00, a fine of
			// 2.00 and last_money of 5.00 give "27.00".
			accountInfo.total_money = String.format(Locale.US, "%.2f", (Float.valueOf(accountInfo.gas_money)+Float.valueOf(accountInfo.fines_amount)-Float.valueOf(accountInfo.last_money)));
		} catch (Exception e) {
			e.printStackTrace();
			throw new ClientException(R.string.service_error);
		}
		return accountInfo;
	}
}
