/*
 * Click handler that starts the traffic fine search through the activity's search-click method.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

class TrafficFineQueryListener implements View.OnClickListener {
	
	final TrafficFineActivity activity;

	TrafficFineQueryListener(TrafficFineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onSearchClick();
	}

}
