/*
 * Sends JSON bodies to the configured server port through SocketClient. queryYellowPages asks for
 * directory entries filtered by count, area and industry and turns the reply array into
 * YellowPages objects. reportCall sends a record of a call to one entry together with the current
 * user name. Both set the same status, channel and trade type and differ in business and service
 * codes.
 */
package com.sollanex.lian.client.manager;

import android.content.Context;
import android.text.TextUtils;

import com.sollanex.lian.client.beans.YellowPages;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.MessagePacket;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.nio.TransactionRequest;
import com.sollanex.lian.client.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黄页管理
 *
 */
public class YellowPagesManager {
	private Context context;
	
	public YellowPagesManager(Context context) {
		this.context = context;
	}

	/**
	 * 查询黄页信息
	 * 
	 * @param num 查询多少条数据
	 * @param areas 查询部分区域数据
	 * @param industry 查询部分行业数据
	 * @return 黄页信息
	 * @throws ClientException
	 */
	public List<YellowPages> queryYellowPages(int num, String[] areas, String industry) throws ClientException {
		MessagePacket packet = new MessagePacket();
		TransactionRequest req = new TransactionRequest(packet);
		req.status = "01";
		req.bizType = "HY";
		req.serviceCode = "00";
		req.channelCode = "YC019994";
		req.tradeType = "5188";
		StringBuilder builder = new StringBuilder();
		JSONObject data = new JSONObject();
		try {
			data.put("num", Integer.toString(num));
			// The literal "全部" means no industry filter, so the key is left out.
			if(!TextUtils.isEmpty(industry) && !"全部".equals(industry)){
				data.put("industrytype", industry);
			}
			// Areas are sent only when there is at least one and the list is not a single "全部";
			// they are joined with commas, e.g. {"A","B"} becomes "A,B".
			if (areas != null && areas.length > 0 && (areas.length != 1 || !"全部".equals(areas[0]))) {
				StringBuffer area = new StringBuffer();
				area.append(areas[0]);
				for (int i = 1; i < areas.length; i++) {
					area.append(",").append(areas[i]);
				}
				data.put("area", area.toString());
			}
		} catch (JSONException e) {
			// A JSON error is only logged, so the request still goes out with whatever fields were
			// added before it.
			e.printStackTrace();
		}
		builder.append(data.toString());
		packet.fillRequest(req, builder);
		MessagePacket pack =
			SocketClient.getInstance().sendToPortWithRadix(packet, ServerConfig.getPort(), 10);
		JSONArray array = pack.readJsonArray();
		List<YellowPages> pages = new ArrayList<YellowPages>();
		for (int i = 0; i < array.length(); i++) {
			try {
				// An element that fails to convert is logged and skipped, so the result can be
				// shorter than the array.
				pages.add(new YellowPages(array.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pages;
	}

	/**
	 * The reply is ignored and a ClientException is only logged, so callers never learn whether
	 * the report reached the server.
	 */
	public void reportCall(YellowPages page) {
		try {
			MessagePacket packet = new MessagePacket();
			TransactionRequest req = new TransactionRequest(packet);
			req.status = "01";
			req.bizType = "JS";
			req.serviceCode = "IN";
			req.channelCode = "YC019994";
			req.tradeType = "5188";
			StringBuilder builder = new StringBuilder();
			JSONObject data = new JSONObject();
			try {
				Preferences pf = new Preferences(context, Preferences.USER);
				// getCurrentUid returns null when no user is stored, and JSONObject.put with a
				// null value removes the key, so username is then left out.
				data.put("username", pf.getCurrentUid());
				data.put("busitype", page.industrytype);
				data.put("code", page.code);
				data.put("name", page.name);
				data.put("tel", page.mobile);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			builder.append(data.toString());
			packet.fillRequest(req, builder);
			SocketClient.getInstance().sendToPortWithRadix(packet, ServerConfig.getPort(), 10);
		} catch (ClientException e) {
			e.printStackTrace();
		}
	}
}
