package com.sollanex.lian.client.ui;

import android.view.View;

/**
 * Starts the query on click.
 */
class SocialSecurityClickListener implements View.OnClickListener {

	final SocialSecurityActivity activity;
	
	SocialSecurityClickListener(SocialSecurityActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.query();
	}

}
