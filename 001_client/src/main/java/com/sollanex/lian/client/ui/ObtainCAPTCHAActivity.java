/*
 * Requests a captcha by SMS to the user's mobile or by e-mail, then passes it to the password or
 * e-mail change screen. The change type comes in as the ordinal in EXTRA_TYPE. initViews loads the
 * stored user, fills the two channel radios and disables the e-mail one when no e-mail is on file.
 * The obtain button sends the request through an AsyncTaskDialog. On success, a 180-second
 * CaptchaCountDownTimer starts. The next button forwards the typed captcha and the chosen address.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.UserInfo;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.UserManager;
import com.sollanex.lian.client.nio.NIOConnection;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

public class ObtainCAPTCHAActivity extends BaseActivity implements TextWatcher,
		CompoundButton.OnCheckedChangeListener, TaskCallback {
	/**
	 * Index 0 is the mobile channel and index 1 the e-mail channel, and performTask and the next
	 * button both rely on this order.
	 */
	private RadioButton[] channelRadios = new RadioButton[2];
	private EditText captchaEdit;
	Button obtainButton;
	private UserManager accountManager;
	private CountDownTimer countDownTimer;
	private UserInfo userInfo;
	private ModifyType captchaType;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_obtain_captcha;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		if (channelRadios[0].isChecked()) {
			// The address, a channel number (0 for mobile, 1 for e-mail) and the change type's
			// ordinal go to updateModes.
			accountManager.updateModes(userInfo.uid, 0,
					captchaType.ordinal());
		} else {
			accountManager.updateModes(userInfo.email, 1,
					captchaType.ordinal());
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		NIOConnection.getInstance().disconnect();
	}
	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable error) {
		if (null != error) {
			// On failure the button is enabled again so the user can retry at once. On success it
			// stays disabled, as set in onClick.
			setObtainButtonState(true);
		} else {
			if (null != countDownTimer) {
				// Cancelling and restarting makes a repeated request run the full countdown again
				// rather than continue the old one.
				countDownTimer.cancel();
				countDownTimer.start();
			} else {
				countDownTimer = new CaptchaCountDownTimer(this,
						180000L, 1000L);
				countDownTimer.start();
			}
			showMessage(getString(R.string.captcha_request_succ));
		}
	}

	void setObtainButtonState(boolean enabled) {
		obtainButton.setEnabled(enabled);
		obtainButton.setText(R.string.obtain_captcha);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Next is enabled only while the captcha field has at least one character.
		findViewById(R.id.next).setEnabled(!TextUtils.isEmpty(s));
	}

	@Override
	protected void initViews() {
		channelRadios[0] = (RadioButton) findViewById(R.id.mobile);
		channelRadios[1] = (RadioButton) findViewById(R.id.email);
		accountManager = new UserManager();
		userInfo = accountManager.getUserInfo();
		// An e-mail stored as the literal text "null" counts as no e-mail, just like an empty one.
		if (TextUtils.isEmpty(userInfo.email)
				|| "null".equals(userInfo.email)) {
			channelRadios[1].setEnabled(false);
		}

		captchaEdit = (EditText) findViewById(R.id.captcha);
		obtainButton = (Button) findViewById(R.id.obtain_captcha);
		channelRadios[0].setText(getString(R.string.mobile_verify,
				userInfo.uid));
		channelRadios[1].setText(getString(
				R.string.email_verify,
				!TextUtils.isEmpty(userInfo.email) && !"null".equals(userInfo.email) ? userInfo.email
						: getString(R.string.not_filled)));
		captchaEdit.addTextChangedListener(this);
		channelRadios[0].setOnCheckedChangeListener(this);
		channelRadios[1].setOnCheckedChangeListener(this);
		// EXTRA_TYPE defaults to 0, the first ModifyType. A value outside the enum's range throws
		// here.
		captchaType = ModifyType.values()[getIntent().getIntExtra(
				"EXTRA_TYPE", 0)];
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Clearing both and then restoring the button that changed leaves at most one of the two
		// checked.
		channelRadios[0].setChecked(false);
		channelRadios[1].setChecked(false);
		buttonView.setChecked(isChecked);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.obtain_captcha:
			setObtainButtonState(false);
			AsyncTaskDialog asyncTask = new AsyncTaskDialog(this, this);
			asyncTask.setMessage(getString(R.string.obtain_captcha_loading));
			asyncTask.setCancelable(false);
			asyncTask.show();
			break;
		case R.id.next:
			Intent intent = new Intent();
			switch (captchaType) {
			case MODIFY_PWD:
				intent.setClass(this, ModifyPwdActivity.class);
				break;
			case MODIFY_EMAIL:
				intent.setClass(this, ModifyEmailActivity.class);
				break;
			default:
				break;
			}
			if (channelRadios[0].isChecked()) {
				// The chosen radio sets which address the next screen sends with the captcha, so
				// it should match the channel the captcha was requested on.
				intent.putExtra("EXTRA_DATA", userInfo.uid);
			} else {
				intent.putExtra("EXTRA_DATA", userInfo.email);
			}
			intent.putExtra("EXTRA_CAPTCHA", captchaEdit.getText().toString());
			// When the change screen finishes, onActivityResult finishes this one too.
			startActivityForResult(intent, 0);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is stopped so that it does not keep ticking after the screen is gone.
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
	}
}
