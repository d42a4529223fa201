/*
 * Logs in with the entered id and password inside an AsyncTaskDialog. On success the activity
 * returns RESULT_OK with a hasLogin extra of true and finishes, and onDismiss disconnects the
 * NIOConnection returned by getInstance.
 */
package com.sollanex.lian.client.ui;

import android.app.Activity;
import android.content.Intent;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.NIOConnection;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class LoginTaskListener implements TaskCallback {

	private final LoginActivity activity;

	LoginTaskListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		// The raw field text is sent, with no trimming.
		activity.accountManager.login(activity.idEdit.getText().toString(),
				activity.pwdEdit.getText().toString());
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable error) {
		// On failure the activity stays open, and no result is set here.
		if (error == null) {
			Intent intent = new Intent();
			intent.putExtra("hasLogin", true);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		NIOConnection.getInstance().disconnect();
	}

}
