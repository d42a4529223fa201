/*
 * Any click on the attached view calls showLoadingDialog on SocialSecurityQueryToPayActivity,
 * whichever view fired.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

class SocialSecurityQueryToPayClickListener implements View.OnClickListener {

	final SocialSecurityQueryToPayActivity activity;

	SocialSecurityQueryToPayClickListener(SocialSecurityQueryToPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoadingDialog();
	}

}
