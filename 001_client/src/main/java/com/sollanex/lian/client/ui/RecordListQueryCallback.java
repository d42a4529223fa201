/*
 * Loads the record list from the server using the screen's filters. performTask reads the start
 * and end dates and replaces activity.records with the query result only when validateDateRange
 * passes. onComplete then sets loading and shows the records. onDismiss closes the shared
 * SocketClient.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;
import com.sollanex.lian.client.util.ServerConfig;

class RecordListQueryCallback implements TaskCallback {

	final RecordListActivity activity;

	RecordListQueryCallback(RecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		String startDate = activity.startText.getText().toString().trim();
		String endDate = activity.endText.getText().toString().trim();
		// On an invalid range no query runs, and activity.records keeps its earlier list, which
		// onComplete still shows.
		if (activity.validateDateRange()) {
			// busiTypeIndex indexes busiTypes and statusIndex indexes filterOptions. Both must stay
			// inside their arrays.
			activity.records = activity.recordManager.queryTransactions(
					"",
					startDate,
					endDate,
					activity.busiTypes[activity.busiTypeIndex],
					activity.filterOptions[activity.statusIndex],
					ServerConfig.getPort());
		}

	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable exception) {
		if (exception == null) {
			activity.loading = true;
			activity.showRecords(activity.records);
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		SocketClient.getInstance().close();
	}

}
