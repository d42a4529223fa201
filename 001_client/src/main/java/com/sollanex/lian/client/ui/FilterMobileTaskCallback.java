/*
 * Loads the phone filter options for FilterMobileActivity as a TaskCallback. performTask fetches
 * them with a new MobileManager into activity.mobileFilter. onComplete fills the spinners only
 * when no error was passed in, and onDismiss closes the shared SocketClient.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.MobileManager;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class FilterMobileTaskCallback implements TaskCallback {
	final FilterMobileActivity activity;

	FilterMobileTaskCallback(FilterMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		activity.mobileFilter = new MobileManager().getMobileFilter();
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable e) {
		// After an error the spinners are not filled, and mobileFilter keeps whatever value it had
		// before.
		if (e == null)
			activity.fillSpinners();
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		// 关闭Socket
		SocketClient.getInstance().close();
	}
}
