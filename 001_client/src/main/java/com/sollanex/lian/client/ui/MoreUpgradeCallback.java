package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

/**
 * "检查更新" in More: the first show asks the server for the version, a later show downloads the
 * new version.
 */
class MoreUpgradeCallback implements TaskCallback {

	final MoreActivity activity;

	MoreUpgradeCallback(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) {
		if (activity.hasNewVersion) {
			activity.upgradeManager.performUpgrade();
		} else {
			activity.hasNewVersion = activity.upgradeManager.checkUpgrade();
		}
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable exception) {

	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		// Closing after the download leaves the install to the manager.
		if (!activity.isFinishing()) {
			activity.onUpgradeChecked();
		}
	}
}
