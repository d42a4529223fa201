/*
 * Reverses one transaction record on the server and drops it from the record list. performTask
 * calls reverseTransaction with the record's serial_number. onComplete removes that same record
 * from the adapter only if the call threw nothing. onDismiss tells the adapter its data changed,
 * so the list redraws, and then closes the shared SocketClient.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.beans.TransactionRecord;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class RecordDeleteCallback implements TaskCallback {

	final RecordListActivity activity;
	private final TransactionRecord record;

	RecordDeleteCallback(RecordListActivity activity, TransactionRecord record) {
		this.activity = activity;
		this.record = record;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		activity.recordManager.reverseTransaction(record.serial_number);
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable exception) {
		// The record leaves the adapter only when the server reversed it.
		if (exception == null) {
			activity.adapter.remove(record);
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		activity.adapter.notifyDataSetChanged();
		SocketClient.getInstance().close();
	}

}
