/*
 * Forwards every click on the view it is attached to straight to the device order activity's
 * confirmOrder.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

class DeviceConfirmOrderClickListener implements View.OnClickListener {
	final DeviceConfirmOrderActivity activity;

	DeviceConfirmOrderClickListener(DeviceConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmOrder();
	}
}
