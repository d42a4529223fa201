/*
 * Passes each edit of the recharge phone field to MobileRechargeActivity.onPhoneChanged, except
 * while the activity's suppressWatcher flag is set; the before and on-change hooks do nothing.
 */
package com.sollanex.lian.client.ui;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {

	final MobileRechargeActivity activity;

	PhoneTextWatcher(MobileRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// fillPhoneNumber calls onPhoneChanged itself, so its own setText is skipped here.
		if (!activity.suppressWatcher) {
			// Receives the whole current text of the field, not only the changed span.
			activity.onPhoneChanged(s.toString());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
