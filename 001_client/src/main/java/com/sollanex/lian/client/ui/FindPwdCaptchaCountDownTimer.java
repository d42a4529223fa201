/*
 * Counts down the captcha wait for FindPwd2Fragment, which it reaches through the callback that
 * created it. Each tick writes the remaining whole seconds plus the R.string.second text onto
 * captchaButton, and onFinish enables that button again.
 */
package com.sollanex.lian.client.ui;

import android.os.CountDownTimer;

import com.sollanex.lian.client.R;

class FindPwdCaptchaCountDownTimer extends CountDownTimer {
	final FindPwd2CaptchaCallback callback;
	/**
	 * 计数器
	 * 
	 * @param millisInFuture
	 *            总时长
	 * @param countDownInterval
	 *            间隔
	 */
	FindPwdCaptchaCountDownTimer(FindPwd2CaptchaCallback callback,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.callback = callback;
	}

	@Override
	public void onFinish() {
		// 结束计时，恢复按钮
		callback.fragment.setCaptchaButtonState(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// 计时过程
		StringBuffer texts = new StringBuffer();
		// Integer division drops the fraction, so 179400 ms remaining shows as 179.
		texts.append(millisUntilFinished / 1000).append(callback.fragment.getString(R.string.second));
		callback.fragment.captchaButton.setText(texts.toString());
	}
	
}
