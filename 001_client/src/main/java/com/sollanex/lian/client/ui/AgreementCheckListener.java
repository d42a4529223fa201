/*
 * Keeps the activity's search button enabled exactly while the agreement checkbox is checked;
 * unchecking it disables the button again.
 */
package com.sollanex.lian.client.ui;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final TVPaymentActivity activity;

	AgreementCheckListener(TVPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.searchButton.setEnabled(isChecked);
	}
}
