/*
 * Requests a captcha for the account id stored in the FindPwdActivity extras under EXTRA_ID. On
 * success it starts or restarts a FindPwdCaptchaCountDownTimer of 180000 ms that ticks every 1000
 * ms, then shows a success toast. On failure it enables the captcha button again at once. The
 * timer lives in fragment.countDownTimer so the verify step can cancel it, and it keeps this
 * callback so it can reach the fragment. onDismiss disconnects the shared NIOConnection.
 */
package com.sollanex.lian.client.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.NIOConnection;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class FindPwd2CaptchaCallback implements TaskCallback {
	final FindPwd2Fragment fragment;
	
	FindPwd2CaptchaCallback(FindPwd2Fragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		FindPwdActivity fpActivity = (FindPwdActivity)fragment.getActivity();
		Bundle bundle = fpActivity.getExtras();
		fragment.accountManager.requestCaptcha(bundle.getString("EXTRA_ID"), 0);
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable e) {
		if(e != null){
			fragment.setCaptchaButtonState(true);
		}else{
			// An existing timer is restarted, so the count runs again from 180 seconds.
			if(fragment.countDownTimer != null) {
				fragment.countDownTimer.cancel();
				fragment.countDownTimer.start();
			} else{
				// The single timer field means a repeated request cancels and reuses the existing
				// timer, so no second timer is created to write to the same button.
				fragment.countDownTimer = new FindPwdCaptchaCountDownTimer(this,180000l,1000l);
				fragment.countDownTimer.start();
			}
			Toast.makeText(fragment.getActivity(), R.string.captcha_request_succ, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		//关闭Socket
		NIOConnection.getInstance().disconnect();
	}
}
