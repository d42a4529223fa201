/*
 * Sends any click on its view to the housekeeping detail activity's submit-order step.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.view.View.OnClickListener;

class HouseKeepingClickListener implements OnClickListener {

	private final HouseKeepingDetailActivity activity;

	HouseKeepingClickListener(HouseKeepingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openSubmitOrder();
	}

}
