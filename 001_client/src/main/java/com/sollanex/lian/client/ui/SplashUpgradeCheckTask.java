/*
 * Asks the upgrade manager in the background whether a new version exists, then on the main thread
 * either prompts for the upgrade or schedules the move to the next screen.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.sollanex.lian.client.services.AlarmService;

class SplashUpgradeCheckTask extends AsyncTask<Void, Void, Boolean> {

	final SplashActivity activity;

	SplashUpgradeCheckTask(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return activity.upgradeManager.checkUpgrade();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		Log.d("SplashActivity", "result:" + result);
		// An available upgrade shows dialog 2. Otherwise navigation runs after 4000 ms and the
		// alarm service starts.
		if (result) {
			activity.createDialog(2);
		} else {
			// Posting on activity.handler lets SplashActivity.onDestroy cancel the launch if the
			// screen closes within the 4000 ms.
			activity.handler.postDelayed(activity.launchRunnable,
					4000L);
			activity.startService(new Intent(activity, AlarmService.class));
		}
	}

}
