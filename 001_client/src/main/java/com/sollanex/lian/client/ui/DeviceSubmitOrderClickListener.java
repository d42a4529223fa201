/*
 * Submits the device order on click, but only when the activity's validateInput returns true; a
 * false result leaves the screen as it is.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

class DeviceSubmitOrderClickListener implements View.OnClickListener {
	final DeviceSubmitOrderActivity activity;

	DeviceSubmitOrderClickListener(DeviceSubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateInput()) {
			activity.submitOrder();
		}
	}

}
