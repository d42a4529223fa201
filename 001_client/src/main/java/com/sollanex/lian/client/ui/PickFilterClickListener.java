/*
 * Opens the filter screen with the current left and right filters as extras and waits for its
 * result under request code 0.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.view.View;

class PickFilterClickListener implements View.OnClickListener {

	final MobilePickActivity activity;

	PickFilterClickListener(MobilePickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(activity, MobilePickFilterActivity.class);
		intent.putExtra("EXTRA_LEFT", activity.leftFilter);
		intent.putExtra("EXTRA_RIGHT", activity.rightFilter);
		activity.startActivityForResult(intent,
				0);
	}
}
