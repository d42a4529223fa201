/*
 * Backs dialog 3, which SplashActivity.createDialog opens after the upgrade is confirmed, and uses
 * the upgradeManager built in SplashActivity.initViews.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

/**
 * Runs performUpgrade inside the dialog task. Both outcomes are ignored.
 */
class SplashDownloadCallback implements TaskCallback {

	final SplashActivity activity;

	SplashDownloadCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) {
		activity.upgradeManager.performUpgrade();
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable exception) {

	}

	/**
	 * Nothing is done on dismissal, so the splash never goes on to the next screen after a
	 * download.
	 */
	@Override
	public void onDismiss(AsyncTaskDialog dialog) {

	}

}
