/*
 * Resets all five filter spinners to position 0. FilterMobileConfirmListener treats that position
 * as no choice, so a later confirm sets no field from any spinner.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

/**
 * 确认重置
 */
class FilterMobileResetListener implements View.OnClickListener {
	final FilterMobileActivity activity;

	FilterMobileResetListener(FilterMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.brandSpinner.setSelection(0);
		activity.networkStandardSpinner.setSelection(0);
		activity.osSpinner.setSelection(0);
		activity.screenSizeSpinner.setSelection(0);
		activity.colorSpinner.setSelection(0);
	}
}
