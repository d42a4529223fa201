/*
 * Submits the order only when the activity's input validation passes.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

class MobileSubmitOrderClickListener implements View.OnClickListener {

	final MobileSubmitOrderActivity activity;

	MobileSubmitOrderClickListener(MobileSubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateInput()) {
			activity.submitOrder();
		}
	}
}
