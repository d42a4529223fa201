/*
 * Second step: performTask sends the typed captcha, together with the EXTRA_ID from the activity
 * extras, to accountManager.verifyCaptcha. On success it cancels the running countdown, so onTick
 * and onFinish stop changing the button, and moves the pager one page forward. On failure it
 * enables the captcha button again so a new code can be requested. onDismiss does nothing.
 */
package com.sollanex.lian.client.ui;

import android.support.v4.view.ViewPager;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class FindPwd2TaskCallback implements TaskCallback {
	final FindPwd2Fragment fragment;
	private final ViewPager pager;
	
	
	FindPwd2TaskCallback(FindPwd2Fragment fragment,ViewPager pager){
		this.fragment = fragment;
		this.pager = pager;
	}
	
	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		FindPwdActivity fpActivity = (FindPwdActivity)fragment.getActivity();
		fragment.accountManager.verifyCaptcha(fragment.captchaInput.getText().toString(), fpActivity.getExtras().getString("EXTRA_ID"));
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable e) {
		if(e==null){
			//停止计时器
			if(fragment.countDownTimer != null)
				fragment.countDownTimer.cancel();
			pager.setCurrentItem(pager.getCurrentItem() + 1);
		}
		else{
			fragment.setCaptchaButtonState(true);
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
	}

}
