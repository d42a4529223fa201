/*
 * Counts down on the captcha screen, showing the whole seconds left on the obtain button and
 * enabling that button again when the time runs out.
 */
package com.sollanex.lian.client.ui;

import android.os.CountDownTimer;

import com.sollanex.lian.client.R;

class CaptchaCountDownTimer extends CountDownTimer {

	final ObtainCAPTCHAActivity activity;

	CaptchaCountDownTimer(ObtainCAPTCHAActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);

		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.setObtainButtonState(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		StringBuffer sb = new StringBuffer();
		// Integer division drops the remainder, so 4500 ms left shows as 4 followed by the second
		// unit string.
		sb.append(millisUntilFinished / 1000).append(
				activity.getString(R.string.second));
		activity.obtainButton.setText(sb.toString());
	}
}
