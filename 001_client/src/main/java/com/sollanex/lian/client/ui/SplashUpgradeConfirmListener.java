/*
 * Positive-button handler for dialog 2 built in SplashActivity.createDialog; it moves the splash
 * from the upgrade question to the download step.
 */
package com.sollanex.lian.client.ui;

import android.content.DialogInterface;

class SplashUpgradeConfirmListener implements DialogInterface.OnClickListener {

	final SplashActivity activity;

	SplashUpgradeConfirmListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Swaps this dialog for dialog 3.
		dialog.dismiss();
		activity.createDialog(3);
	}
}
