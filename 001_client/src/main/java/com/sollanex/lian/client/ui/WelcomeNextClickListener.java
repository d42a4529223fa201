/*
 * Click handler that leaves the welcome pages by calling the activity's goHome method.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

class WelcomeNextClickListener implements View.OnClickListener {

	final WelcomeActivity activity;

	WelcomeNextClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goHome();
	}
}
