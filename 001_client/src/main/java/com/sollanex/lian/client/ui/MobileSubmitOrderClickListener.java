package com.sollanex.lian.client.ui;

import android.view.View;

class SubmitOrderClickListener implements View.OnClickListener {

	final MobileSubmitOrderActivity activity;

	SubmitOrderClickListener(MobileSubmitOrderActivity _activity) {
		super();
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		// The order is submitted only when validateInput returns true.
		if (activity.validateInput()) {
			activity.submitOrder();
		}
	}
}
