/*
 * Dialog button handler that finishes the BaseActivity it was built with, whichever button was
 * pressed.
 */
package com.sollanex.lian.client.ui;

import android.content.DialogInterface;

class BaseExitClickListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	BaseExitClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
