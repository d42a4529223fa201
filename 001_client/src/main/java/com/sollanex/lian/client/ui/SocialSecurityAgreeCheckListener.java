/*
 * Keeps the commit button in step with the agreement check box: enabled while it is checked,
 * disabled while it is unchecked.
 */
package com.sollanex.lian.client.ui;

import android.widget.CompoundButton;

class SocialSecurityAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SocialSecurityQueryToPayActivity activity;

	SocialSecurityAgreeCheckListener(SocialSecurityQueryToPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.commitButton.setEnabled(isChecked);
	}

}
