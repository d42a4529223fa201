package com.sollanex.lian.client.ui;

import android.text.TextUtils;
import android.util.Log;

import com.sollanex.lian.client.beans.SocialSecurityInfoItem;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class SocialSecurityQueryCallback implements TaskCallback {

	final SocialSecurityActivity activity;
	SocialSecurityInfoItem info;

	SocialSecurityQueryCallback(SocialSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		// info stays null if queryInfo throws.
		info = activity.manager.queryInfo(
				activity.socialIdEdit.getText().toString());
		Log.i("info", "aaa");

	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable exception) {
		// With no exception, info goes on to the pay screen. A refusal carries the server's text,
		// which the dialog shows; a connection failure comes without text and gets this message.
		if (exception == null) {
			Log.i("info", "papapahe");
			activity.startQueryToPay(info);
		} else if (TextUtils.isEmpty(exception.getMessage())) {
			activity.showMessage("与服务器连接不上,请稍后再试");
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		SocketClient.getInstance().close();
	}

}
