/*
 * Fetches a sequence number for a repeated submission and then starts the pay service with it.
 * performTask stores the result of getRequestData in seqNo. onComplete starts TkbPayServiceChecker
 * with that seqNo whether or not an exception came back. onDismiss closes the shared SocketClient
 * and, if seqNo is still null or empty, opens the record list and shows a message.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.TkbPayServiceChecker;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class RepeatSubmitCallback implements TaskCallback {

	final RepeatSubmitActivity activity;

	RepeatSubmitCallback(RepeatSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		activity.seqNo = activity.getRequestData();
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable exception) {
		new TkbPayServiceChecker(activity)
			.startPayService(activity.seqNo, 100);
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		SocketClient.getInstance().close();
		if (TextUtils.isEmpty(activity.seqNo)) {
			activity.startActivity(new Intent(activity, RecordListActivity.class));
			activity.showMessage("交易中断");
		}
	}
}
