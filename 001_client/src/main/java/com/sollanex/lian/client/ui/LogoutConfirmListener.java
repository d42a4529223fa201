/*
 * On confirmation, deletes the stored user preferences and then finishes the activity, so the
 * stored user data is already gone when the screen closes.
 */
package com.sollanex.lian.client.ui;

import android.content.DialogInterface;

import com.sollanex.lian.client.dao.Preferences;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
	
	final UserInfoActivity activity;

	LogoutConfirmListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Preferences prefs = new Preferences(activity,
		Preferences.USER);
		prefs.delete();
		activity.finish();
	}
}
