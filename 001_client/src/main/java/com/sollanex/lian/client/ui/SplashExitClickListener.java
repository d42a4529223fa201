/*
 * Dialog button handler on the splash screen that closes the dialog before finishing
 * SplashActivity.
 */
package com.sollanex.lian.client.ui;

import android.content.DialogInterface;

class SplashExitClickListener implements DialogInterface.OnClickListener {

	final SplashActivity activity;

	SplashExitClickListener(SplashActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
