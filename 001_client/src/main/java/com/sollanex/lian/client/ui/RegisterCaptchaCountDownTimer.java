/*
 * Counts down on the captcha button after a request, working through the owner's activity. Each
 * tick writes the whole seconds left followed by the seconds unit string; for example, 179500 ms
 * shows 179. When the count finishes, the button is enabled again.
 */
package com.sollanex.lian.client.ui;

import android.os.CountDownTimer;

import com.sollanex.lian.client.R;

class RegisterCaptchaCountDownTimer extends CountDownTimer {

	final RegisterCaptchaCallback owner;

	RegisterCaptchaCountDownTimer(RegisterCaptchaCallback callback,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = callback;
	}

	@Override
	public void onFinish() {
		owner.activity.setCaptchaButtonState(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		StringBuffer nextLabel = new StringBuffer();
		nextLabel.append(millisUntilFinished / 1000).append(
				owner.activity.getString(R.string.second));
		owner.activity.obtainCaptchaButton.setText(nextLabel
				.toString());
	}
}
