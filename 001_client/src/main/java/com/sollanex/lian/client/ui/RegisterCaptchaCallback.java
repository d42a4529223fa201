package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.nio.NIOConnection;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class RegisterCaptchaCallback implements TaskCallback {

	final RegisterActivity activity;

	/**
	 * performTask catches every throwable into this field, so onComplete decides from it rather than
	 * from its own argument.
	 */
	Throwable error;

	RegisterCaptchaCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) {
		try {
			activity.registerManager.register(activity.idEdit
					.getText().toString(), activity.pwdEdit.getText().toString(),
					null);
		} catch (Throwable e) {
			e.printStackTrace();
			error = e;
		}
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable exception) {
		if (error != null) {
			// Re-enables the button so the user can request again.
			activity.setCaptchaButtonState(true);
			activity.showMessage(error
					.getMessage());
		} else {
			if (activity.countDownTimer != null) {
				// An existing timer is restarted, so the count runs again from 180.
				activity.countDownTimer.cancel();
				activity.countDownTimer.start();
			} else {
				// 180000 ms with 1000 ms ticks makes the label count down from 180 in one-second
				// steps.
				activity.countDownTimer = new RegisterCaptchaCountDownTimer(this, 180000, 1000);
				activity.countDownTimer.start();
			}
			String prompt = activity
					.getString(R.string.captcha_request_succ);
			activity.showMessage(prompt);
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		NIOConnection.getInstance().disconnect();
	}
}
