/*
 * Keeps the gas payment search button enabled only while the agreement checkbox is checked,
 * following each change of its state.
 */
package com.sollanex.lian.client.ui;

import android.widget.CompoundButton;

class GasAgreementListener implements CompoundButton.OnCheckedChangeListener {
	final GasPaymentActivity activity;
	GasAgreementListener(GasPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.searchButton.setEnabled(isChecked);
	}
}
