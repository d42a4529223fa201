/*
 * Any click on the attached view calls SocialSecurityActivity.query, whichever view it is.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

/**
 * Starts the query on click.
 */
class SocialSecurityClickListener implements View.OnClickListener {

	final SocialSecurityActivity activity;
	
	SocialSecurityClickListener(SocialSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.query();
	}

}
