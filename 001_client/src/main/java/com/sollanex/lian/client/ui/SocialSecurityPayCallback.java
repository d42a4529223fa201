/*
 * Once the task completes without an exception, this opens SocialPayActivity with the queried info
 * item under "mInfo" and the chosen pay standard under "payStandard". performTask only prints a
 * line, and onDismiss does nothing.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;

import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class SocialSecurityPayCallback implements TaskCallback {

	final SocialSecurityQueryToPayActivity activity;

	SocialSecurityPayCallback(SocialSecurityQueryToPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) {
		System.out.println("hehehe");
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable exception) {
		if (exception == null) {
			Intent i = new Intent(activity, SocialPayActivity.class);
			i.putExtra("mInfo", activity.infoItem);
			i.putExtra("payStandard", activity.selectedPayStandard);
			activity.startActivity(i);

		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
	}

}
