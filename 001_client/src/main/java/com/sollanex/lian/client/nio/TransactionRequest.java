/*
 * Holds the header fields that MessagePacket.fillHeader writes, with defaults filled in. The
 * constructor requires a logged-in user: with no current uid in the user preferences it starts
 * LoginActivity in a new task and throws ClientException. Otherwise status and flag become "00",
 * and the fixed-width fields become runs of spaces or zeros via the packet's repeatChar. bizType,
 * serviceCode, channelCode, tradeType and the phone fields are left for the caller to set.
 */
package com.sollanex.lian.client.nio;

import android.content.Intent;
import android.text.TextUtils;

import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.ui.LoginActivity;
import com.sollanex.lian.client.util.AppUtil;

public class TransactionRequest {
	public String userId;
	public int length;
	public String status;
	public String bizType;
	public String serviceCode;
	public String remark;
	public String channelCode;
	public String tradeType;
	public String reserved;
	public String extensionCode;
	public String address;
	public String amount;
	public String flag;
	public String reserved2;
	public String phone;
	public String receiverName;
	public String receiverPhone;
	final MessagePacket packet;

	public TransactionRequest(MessagePacket packet) throws ClientException {
		this.packet = packet;
		Preferences preferences = new Preferences(AppUtil.appContext, Preferences.USER);
		String currentUid = preferences.getCurrentUid();
		if (TextUtils.isEmpty(currentUid)) {
			Intent intent = new Intent(AppUtil.appContext, LoginActivity.class);
			// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from the
			// application context rather than from an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppUtil.appContext.startActivity(intent);
			throw new ClientException("未登录,请先登录");
		}
		userId = currentUid;
		status = "00";
		// fillHeader appends remark, reserved, extensionCode and reserved2 without padding, so
		// these defaults fix their widths of 20, 30, 4 and 50. Address and amount are re-padded
		// there to 30 and 10.
		remark = packet.repeatChar(' ', 20);
		reserved = packet.repeatChar(' ', 30);
		extensionCode = packet.repeatChar(' ', 4);
		amount = packet.repeatChar('0', 10);
		address = packet.repeatChar('0', 30);
		flag = "00";
		reserved2 = packet.repeatChar(' ', 50);
	}
}
