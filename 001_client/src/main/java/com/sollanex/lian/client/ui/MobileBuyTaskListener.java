/*
 * Searches mobiles with the activity's filterInfo inside an AsyncTaskDialog and stores the result.
 * Success marks the data loaded and builds the search keywords, and onDismiss closes the
 * SocketClient returned by getInstance.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.MobileManager;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class MobileBuyTaskListener implements TaskCallback {

	private final MobileBuyActivity activity;

	MobileBuyTaskListener(MobileBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		MobileManager manager = new MobileManager();
		activity.allMobiles = manager.searchMobiles(activity.filterInfo);
		// The filtered list starts as the same object as the full result, not a copy.
		activity.filteredMobiles = activity.allMobiles;
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable error) {
		if (error == null) {
			activity.dataLoaded = true;
			activity.initSearchKeywords();
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		SocketClient.getInstance().close();
	}

}
