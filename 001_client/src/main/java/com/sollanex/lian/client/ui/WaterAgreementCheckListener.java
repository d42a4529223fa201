/*
 * Enables the water payment search button only while the agreement checkbox is checked, and
 * disables it when the box is unchecked.
 */
package com.sollanex.lian.client.ui;

import android.widget.CompoundButton;

class WaterAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final WaterPaymentActivity activity;

	WaterAgreementCheckListener(WaterPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.searchButton.setEnabled(isChecked);
	}
}
