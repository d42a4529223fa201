/*
 * Validates the ID number on every edit and enables the query button only when the number is
 * valid.
 */
package com.sollanex.lian.client.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.sollanex.lian.client.util.IdCardValidator;

class SocialIdTextWatcher implements TextWatcher {

	final SocialSecurityActivity activity;

	SocialIdTextWatcher(SocialSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// idValid records whether the text passes IdCardValidator, and it also gates the query
		// button.
		activity.idValid = IdCardValidator.validate(s.toString());
		// The error is flagged only once the text reaches 18 characters, so a number still being
		// typed is not marked; a 17-character entry just keeps the button disabled.
		if (!activity.idValid
				&& 18 == s.toString().length()) {
			activity.socialIdEdit.requestFocus();
			activity.socialIdEdit.setError("身份证号码不正确");
		}
		activity.queryButton
				.setEnabled(activity.idValid);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
