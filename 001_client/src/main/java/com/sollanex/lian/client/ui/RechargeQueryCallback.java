/*
 * Looks up the transaction for the recharge result screen and shows it, or falls back to the
 * record list. performTask runs the query with the activity's seqNo and port and keeps the first
 * match in activity.record. onComplete then fills the views; on an error or no record it shows a
 * message, opens RecordListActivity and finishes. onDismiss closes the shared SocketClient once
 * the dialog goes away.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;

import com.sollanex.lian.client.beans.TransactionRecord;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.TransactionService;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

import java.util.List;

class RechargeQueryCallback implements TaskCallback {

	final RechargeResultActivity activity;

	RechargeQueryCallback(RechargeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		TransactionService service = new TransactionService();
		// Only seqNo and port narrow the query; the four filters between them are passed as null.
		List<TransactionRecord> results = service
				.queryTransactions(activity.seqNo, null, null, null, null,
						activity.port);
		// An empty result leaves activity.record as it was, so onComplete takes the fallback branch
		// while it is still null.
		if (!results.isEmpty()) {
			activity.record = results.get(0);
		}
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable exception) {
		if (exception == null && activity.record != null) {
			activity.populateViews();
		} else {
			activity.showMessage("未查询到对应记录");
			activity.startActivity(new Intent(activity, RecordListActivity.class));
			activity.finish();
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		SocketClient.getInstance().close();
	}

}
