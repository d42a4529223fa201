/*
 * Opens the mobile buy filter through the activity on any click of its view.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.view.View.OnClickListener;

class MobileBuyFilterClickListener implements OnClickListener {

	private final MobileBuyActivity activity;

	MobileBuyFilterClickListener(MobileBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openFilter();
	}

}
