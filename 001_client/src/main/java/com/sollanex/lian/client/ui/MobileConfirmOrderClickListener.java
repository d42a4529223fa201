/*
 * Submits the mobile order through the confirm-order activity on any click of its view.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.view.View.OnClickListener;

class MobileConfirmOrderClickListener implements OnClickListener {

	private final MobileConfirmOrderActivity activity;

	MobileConfirmOrderClickListener(MobileConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitOrder();
	}

}
