/*
 * Fetches the broadband offer list and creates a broadband order, both with bizType "KD". Both go
 * through sendToPort with the port from ServerConfig, where the other services call send.
 * getBroadband wraps the JSON array reply in a GLBroadband. createBroadbandOrder turns a
 * GLBroadbandInfo into a JSON body and returns the reply's goods_order. The order amount is
 * item.amount times year, in cents in the header and as a two-decimal string in the body.
 */
package com.sollanex.lian.client.manager;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.GLBroadband;
import com.sollanex.lian.client.beans.GLBroadbandInfo;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.MessagePacket;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.nio.TransactionRequest;
import com.sollanex.lian.client.util.AppUtil;
import com.sollanex.lian.client.util.ServerConfig;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BroadbandService {
	public GLBroadband getBroadband() throws ClientException{
		MessagePacket message=new MessagePacket();
		TransactionRequest request = new TransactionRequest(message);
		request.status="01";
		request.bizType="KD";	// 宽带的命令类型为"KD"
		request.serviceCode="00";
		request.channelCode="YC019994";
		request.tradeType="5188";
		message.fillRequest(request, new StringBuilder());
		MessagePacket response=SocketClient.getInstance().sendToPort(message, ServerConfig.getPort());
		JSONArray jsonArray=response.readJsonArray();
		return new GLBroadband(jsonArray);
	}
	
	public String createBroadbandOrder(GLBroadbandInfo info) throws ClientException{
		String orderID=null;
		MessagePacket message=new MessagePacket();
		TransactionRequest request = new TransactionRequest(message);
		request.status="01";
		request.bizType="KD";
		request.serviceCode="01";
		request.channelCode="YC019994";
		request.tradeType="5188";
		// Example: an item of 50.0 for 2 years gives 100.0, so the header amount is "10000".
		request.amount=Math.round((info.item.amount*info.year)*100)+"";
		request.phone=request.userId;
		request.receiverName=AppUtil.getStringRes(R.string.wide_band)+"-"+info.item.name;
		JSONObject infoObj=new JSONObject();
		try {
			infoObj.put("cust_area", info.area);
			infoObj.put("cust_zjtype", "01");
			infoObj.put("cust_name", info.name);
			infoObj.put("cust_tvno", info.cable_tv_no);
			infoObj.put("cust_addr", info.address);
			infoObj.put("cust_tel", info.tel_no);
			// cust_tel and cust_mobile both carry tel_no.
			infoObj.put("cust_mobile", info.tel_no);
			infoObj.put("cust_id", info.id_no);
			infoObj.put("cust_dcm", info.item.name);
			// Locale.US keeps the decimal separator a dot whatever the device locale, so 100.0
			// becomes "100.00". SIGNDATA below repeats this same formatted amount.
			infoObj.put("je", String.format(Locale.US, "%.2f", info.item.amount*info.year));
			infoObj.put("bz", info.remark);
			infoObj.put("storefront_id", "YC019994");
			infoObj.put("storefront_worker", "5188");
			// SIGNDATA由证件类型、姓名、有线电视号、金额及身份证号码拼成
			infoObj.put("SIGNDATA", "01" + info.name + info.cable_tv_no + String.format(Locale.US, "%.2f", info.item.amount * info.year)+info.id_no);
		} catch (JSONException e) {
			// If a put fails, the stack trace is printed and the partly filled object is still
			// sent.
			e.printStackTrace();
		}

		StringBuilder body=new StringBuilder();
		body.append(infoObj.toString());
		
		message.fillRequest(request, body);
		MessagePacket response=SocketClient.getInstance().sendToPort(message, ServerConfig.getPort());
		JSONObject jsonObject=response.readJsonObject();
		try {
			// A reply without goods_order leaves orderID null, so the caller gets null rather than
			// an exception.
			orderID=jsonObject.getString("goods_order");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderID;
	}
	
}
