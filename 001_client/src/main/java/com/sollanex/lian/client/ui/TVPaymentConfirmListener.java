/*
 * Click handler that asks the TV payment screen to confirm the payment, whichever view was
 * clicked.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

class TVPaymentConfirmListener implements View.OnClickListener {
	
	final TVPayment1Activity activity;

	TVPaymentConfirmListener(TVPayment1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmPayment();
	}
}
