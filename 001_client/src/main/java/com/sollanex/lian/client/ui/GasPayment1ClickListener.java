/*
 * Each click on the attached view calls submitRepeat on the gas payment confirmation screen.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

class GasPayment1ClickListener implements View.OnClickListener {
	final GasPayment1Activity activity;
	GasPayment1ClickListener(GasPayment1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitRepeat();
	}
}
