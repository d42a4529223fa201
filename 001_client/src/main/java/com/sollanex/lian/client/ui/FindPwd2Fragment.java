/*
 * Second password-recovery step: a button requests a captcha, and the next action submits the
 * typed captcha. Each goes through its own non-cancelable dialog with its own callback.
 */
package com.sollanex.lian.client.ui;

import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.manager.UserManager;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;

public class FindPwd2Fragment extends BaseFindPwdFragment implements View.OnClickListener {

	/**
	 * These fields are package-private, so the same-package callbacks built with this fragment can
	 * reach the manager, button, input and timer.
	 */
	UserManager accountManager;
	Button captchaButton;
	EditText captchaInput;
	CountDownTimer countDownTimer;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_find_pwd2;
	}

	@Override
	public void onNext(ViewPager pager) {
		AsyncTaskDialog dialog = new AsyncTaskDialog(this.getActivity(), new FindPwd2TaskCallback(this, pager));
		dialog.setMessage(getString(R.string.submit_loading));
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// The button is disabled before the request starts, so repeated taps cannot open several
		// captcha dialogs. It stays disabled until something calls setCaptchaButtonState(true).
		setCaptchaButtonState(false);
		AsyncTaskDialog dialog = new AsyncTaskDialog(getActivity(), new FindPwd2CaptchaCallback(this));
		dialog.setMessage(getString(R.string.obtain_captcha_loading));
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Every call also resets the label to the obtain-captcha text, which replaces any text set in
	 * the meantime.
	 */
	void setCaptchaButtonState(boolean state) {
		captchaButton.setEnabled(state);
		captchaButton.setText(R.string.obtain_captcha);
	}

	@Override
	protected void initViews() {
		accountManager = new UserManager();
		captchaInput = (EditText) findView(R.id.captcha);
		captchaButton = (Button) findView(R.id.obtain_captcha);
		captchaButton.setOnClickListener(this);
	}

	@Override
	public String[] getParams() {
		return new String[] { "EXTRA_CAPTCHA", captchaInput.getText().toString() };
	}

}
