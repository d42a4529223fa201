/*
 * Submits the registration with the username and captcha it was built with, passing null as the
 * password. On success it returns RESULT_OK with the username to the caller, shows the success
 * text and finishes. onDismiss disconnects the shared NIOConnection.
 */
package com.sollanex.lian.client.ui;

import android.app.Activity;
import android.content.Intent;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.NIOConnection;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class RegisterSubmitCallback implements TaskCallback {

	final RegisterActivity activity;
	private final String username;
	private final String captcha;

	RegisterSubmitCallback(RegisterActivity activity, String username,
			String captcha) {
		this.activity = activity;
		this.username = username;
		this.captcha = captcha;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		activity.registerManager.register(username, null, captcha);
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable exception) {
		if (exception == null) {
			// On failure nothing here runs, so the register screen stays open for another attempt.
			final Intent successIntent = new Intent();
			successIntent.putExtra(
					"username", username);
			// -1 equals Activity.RESULT_OK, and the caller gets the username under "username".
			activity.setResult(Activity.RESULT_OK, successIntent);
			activity.showMessageRes(R.string.register_success);
			activity.finish();
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		NIOConnection.getInstance().disconnect();
	}

}
