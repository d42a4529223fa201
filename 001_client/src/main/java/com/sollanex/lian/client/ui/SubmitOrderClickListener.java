/*
 * Submits the order only when the activity's input validation passes.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

class SubmitOrderClickListener implements View.OnClickListener {

	final SubmitOrderActivity activity;

	SubmitOrderClickListener(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateInput()) {
			activity.submitOrder();
		}
	}

}
