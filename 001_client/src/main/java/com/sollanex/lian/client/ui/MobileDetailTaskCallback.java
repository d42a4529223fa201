/*
 * Reloads the product's full details by its product_bm code in the background. On success it asks
 * the activity to display them.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.MobileManager;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class MobileDetailTaskCallback implements TaskCallback {

	final MobileDetailActivity activity;

	MobileDetailTaskCallback(MobileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		MobileManager manager = new MobileManager();
		// The result replaces mobileInfo, so product_bm must already be set on the current object.
		// If getMobileInfo throws, the old mobileInfo stays.
		activity.mobileInfo = manager.getMobileInfo(activity.mobileInfo.product_bm);
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable e) {
		// The detail is shown only when e is null. onDismiss does nothing.
		if (e == null) {
			activity.showDetail();
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {

	}
}
