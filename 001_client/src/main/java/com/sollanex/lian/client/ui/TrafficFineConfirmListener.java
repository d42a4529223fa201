/*
 * Click handler that opens the traffic fine input screen, whichever view was clicked.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

class TrafficFineConfirmListener implements View.OnClickListener {
	
	final TrafficFine1Activity activity;

	TrafficFineConfirmListener(TrafficFine1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openInputActivity();
	}
}
