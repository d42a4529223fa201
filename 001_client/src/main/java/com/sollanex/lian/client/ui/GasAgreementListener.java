package com.sollanex.lian.client.ui;

import android.widget.CompoundButton;

class GasAgreementListener implements CompoundButton.OnCheckedChangeListener {
	final GasPaymentActivity activity;
	GasAgreementListener(GasPaymentActivity root) {
		activity = root;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.searchButton.setEnabled(isChecked);
	}
}
