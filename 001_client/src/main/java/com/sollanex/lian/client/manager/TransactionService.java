/*
 * Queries and reverses transactions through JSON bodies carried in socket packets.
 * queryTransactions builds a filter object and sends it with business type RZ to the caller's port
 * using radix 16. parseTransactionRecords then turns the returned array into TransactionRecord
 * objects. reverseTransaction sends only a serial number, with service code -1, to the configured
 * port.
 */
package com.sollanex.lian.client.manager;

import android.text.TextUtils;

import com.sollanex.lian.client.beans.LabelAndText;
import com.sollanex.lian.client.beans.TransactionRecord;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.MessagePacket;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.nio.TransactionRequest;
import com.sollanex.lian.client.util.DateUtil;
import com.sollanex.lian.client.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionService {
	/**
	 * A null or empty array gives an empty list. Any missing required key throws JSONException,
	 * which becomes a ClientException with an empty message, so one bad item discards the whole
	 * result.
	 */
	private List<TransactionRecord> parseTransactionRecords(JSONArray array)
			throws ClientException {
		List<TransactionRecord> list = new ArrayList<TransactionRecord>();
		if (array == null || array.length() == 0) {
			return list;
		}
		TransactionRecord record;
		for (int i = 0; i < array.length(); i++) {
			record = new TransactionRecord();
			try {
				JSONObject item = array.getJSONObject(i);
				record.busitype = item.getString("busitype").trim();
				ArrayList<LabelAndText> infolist = new ArrayList<LabelAndText>();
				record.extension = item.getString("extension").trim();
				// The extension is split on pipes into label/text pairs, and an odd trailing piece
				// is dropped, so "A|1|B|2|C" yields A:1 and B:2.
				String[] pairs = record.extension.split("\\|");
				for (int j = 0; j < pairs.length - 1; j += 2) {
					LabelAndText entry = new LabelAndText();
					entry.label = pairs[j];
					entry.text = pairs[j + 1];
					infolist.add(entry);
				}
				record.list = infolist;

				record.goods_name = item.getString("goods_name").trim();
				record.mer_name = item.getString("mer_name").trim();
				record.serial_number = item.getString("serial_number").trim();
                // bankname is optional: it is set to an empty string first, so a missing key
                // leaves "" rather than aborting the item.
                record.bank_name = "";
                try {
                    record.bank_name = item.getString("bankname").trim();
                }  catch (Exception ex) {
                    ex.printStackTrace();
                }

				record.amount = item.getString("money").trim();
				String time = item.getString("trans_time").trim();
				// trans_time is parsed with the compact date-time pattern and reformatted to the
				// display pattern; an empty value leaves time unset.
				if (!TextUtils.isEmpty(time)) {
					record.time = DateUtil.formatDate(DateUtil.parseDate(time,
							DateUtil.compactDateTimePattern),
							DateUtil.dateTimePattern);
				}
				record.pay_state = item.getString("pay_state").trim();
				list.add(record);
			} catch (JSONException ex) {
				ex.printStackTrace();
				throw new ClientException("");
			}
		}
		return list;
	}

	/**
	 * @param serial_number 流水号
	 * @return TransactionRecords
	 * @throws ClientException ex
	 */
	public List<TransactionRecord> queryTransactions(String serial_number,
														 String start_date, String end_date,
														 String busi_type, String pay_state, int port)
			throws ClientException {
		MessagePacket packet = new MessagePacket();
		TransactionRequest request = new TransactionRequest(packet);
		request.status = "01";
		request.bizType = "RZ";
		request.serviceCode = "00";
		request.channelCode = "YC019994";
		request.tradeType = "5188";
		StringBuilder cons = new StringBuilder();
		JSONObject json = new JSONObject();
		try {
			// username always goes in; each other filter is added only when it is non-empty and
			// not the literal string "null".
			json.put("username", request.userId);
			if (!TextUtils.isEmpty(serial_number)
					&& !"null".equals(serial_number)) {
				json.put("serial_number", serial_number);
			}
			if (!TextUtils.isEmpty(start_date) && !"null".equals(start_date)) {
				json.put("start_date", start_date);
			}
			if (!TextUtils.isEmpty(end_date) && !"null".equals(end_date)) {
				json.put("end_date", end_date);
			}
			if (!TextUtils.isEmpty(busi_type) && !"null".equals(busi_type)) {
				json.put("busi_type", busi_type);
			}
			if (!TextUtils.isEmpty(pay_state) && !"null".equals(pay_state)) {
				json.put("pay_state", pay_state);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		cons.append(json.toString());
		packet.fillRequest(request, cons);
		SocketClient client = SocketClient.getInstance();
		// The packet is sent with sendToPortWithRadix and radix 16 to the port the caller passes.
		MessagePacket response = client.sendToPortWithRadix(packet,
				port, 16);
		return parseTransactionRecords(response.readJsonArray());
	}

	/**
	 * Asks for the order to be reversed by serial number, using service code -1 and the configured
	 * port. A reply code other than "00" throws.
	 */
	public void reverseTransaction(String orderNo) throws ClientException {
        try {
            MessagePacket packet = new MessagePacket();
            TransactionRequest request = new TransactionRequest(packet);
            request.status = "01";
            request.bizType = "RZ";
            request.serviceCode = "-1";
            request.channelCode = "YC019994";
            request.tradeType = "5188";
            StringBuilder buf = new StringBuilder();

			JSONObject json = new JSONObject();
			json.put("serial_number", orderNo);
            buf.append(json.toString());
            packet.fillRequest(request, buf);

			SocketClient client = SocketClient.getInstance();
			client.sendToPortWithRadix(packet, ServerConfig.getPort(), 16).readJsonObject();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
