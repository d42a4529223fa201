/*
 * Leaves the splash screen: on first launch it opens WelcomeActivity, otherwise HomeActivity, and
 * it finishes SplashActivity so Back does not return to it.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;

class SplashNavigationRunnable implements Runnable {

	final SplashActivity activity;

	SplashNavigationRunnable(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.isFirstLaunch()) {
			activity.startActivity(new Intent(activity, WelcomeActivity.class));
		} else {
			activity.startActivity(new Intent(activity, HomeActivity.class));
		}
		activity.finish();
	}

}
