/*
 * Pages through the phone list. The offset is the count already in the adapter, the results are
 * appended to activity.phones, and the grid adapter is created on the first load and refreshed
 * after that. The socket client is closed when the dialog is dismissed.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.adapter.MobilePickAdapter;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

/**
 * Appends one page of phones matching the city and both filters to activity.phones.
 */
class PickLoadTask implements TaskCallback {

	final MobilePickActivity activity;
	private final String city;

	PickLoadTask(MobilePickActivity activity, String city) {
		this.activity = activity;
		this.city = city;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		// With no adapter yet the request starts at 0; with 20 numbers shown the next request
		// starts at 20.
		int begin = 0;
		if (activity.adapter != null)
			begin = activity.adapter.getCount();

		activity.phones.addAll(activity.comboManager.getPhones(begin,
				city, activity.leftFilter, activity.rightFilter));
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable e) {
		if (e == null) {
			activity.loaded = true;
			if (activity.adapter == null) {
				activity.adapter = new MobilePickAdapter(activity, activity.phones);
				activity.gridView.setAdapter(activity.adapter);
				// Item clicks go to the activity itself, and this is hooked up only once, when the
				// adapter is created.
				activity.gridView.setOnItemClickListener(activity);
			} else
				activity.adapter.setNumbers(activity.phones);
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		SocketClient.getInstance().close();
	}
}
