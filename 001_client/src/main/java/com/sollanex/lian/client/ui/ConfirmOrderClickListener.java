/*
 * Forwards every click on the view it is attached to straight to the activity's confirmOrder,
 * whichever view was clicked.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

class ConfirmOrderClickListener implements View.OnClickListener {
	final ConfirmOrderActivity activity;

	ConfirmOrderClickListener(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmOrder();
	}
}
