/*
 * Watches the email field of ModifyEmailActivity and drives its next button.
 */
package com.sollanex.lian.client.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

/**
 * Enables the next button only while the field holds a well-formed email address.
 */
class EmailTextWatcher implements TextWatcher {

	final ModifyEmailActivity activity;

	EmailTextWatcher(ModifyEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit, so an empty field or a partial address such as "a@" disables the
		// button. The whole text must match Patterns.EMAIL_ADDRESS.
		activity.nextButton.setEnabled(Patterns.EMAIL_ADDRESS.matcher(s).matches());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
