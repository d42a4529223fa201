/*
 * Sets a new password after the captcha step, using the captcha and the verified mobile or e-mail
 * passed in by ObtainCAPTCHAActivity. A click first runs validateInput. Only if the input passes
 * does it show a non-cancelable AsyncTaskDialog, which runs performTask and then onComplete.
 * onComplete opens UserResultActivity, and this screen finishes when that one returns.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.UserInfo;
import com.sollanex.lian.client.crypto.HashUtil;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.UserManager;
import com.sollanex.lian.client.nio.NIOConnection;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;
import com.sollanex.lian.client.util.HexEncoder;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class ModifyPwdActivity extends BaseActivity implements TaskCallback {
	private EditText newPwdEdit;
	private EditText repeatPwdEdit;

	private UserManager accountManager;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_modify_pwd;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog)
			throws ClientException, UnsupportedEncodingException,
			NoSuchAlgorithmException {
		// The raw text is read once and used both for the hash and for the local save.
		String password = newPwdEdit.getText().toString();
		// Only the hex string of the UTF-8 password hash is sent; the plain text stays on the device.
		String passwordHash = HexEncoder.toHexString(HashUtil
				.hash(password.getBytes("UTF-8")));
		// The server is updated first, so a ClientException skips the local save and the stored
		// password stays as it was.
		accountManager.changeUeName(getIntent().getStringExtra("EXTRA_CAPTCHA"),
				getIntent().getStringExtra("EXTRA_DATA"), passwordHash, 0);
		// The password check in front of the account info compares with the one kept here.
		UserInfo userInfo = accountManager.getUserInfo();
		userInfo.password = password;
		accountManager.saveUser(userInfo);
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		// The shared connection is closed after every attempt, whether or not it succeeded.
		NIOConnection.getInstance().disconnect();
	}
	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable error) {
		if (null == error) {
			startActivityForResult(UserResultActivity
					.newIntent(
							getTitle().toString(),
							true,
							getTitle()
									+ getString(R.string.success),
							getString(R.string.modify_pwd_wain),
							this),
					0);
		} else {
			startActivityForResult(
					UserResultActivity.newIntent(getTitle().toString(), false,
							getTitle() + getString(R.string.fail),
							error.getMessage(), this),
					0);
		}
	}

	@Override
	protected void initViews() {
		accountManager = new UserManager();
		newPwdEdit = (EditText) findViewById(R.id.new_pwd);
		repeatPwdEdit = (EditText) findViewById(R.id.repeat_pwd);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closing here makes the result screen's return also close this screen, so control goes
		// back to the captcha screen, which then finishes too.
		finish();
	}

	/**
	 * Checks run in a fixed order, and only the first failure is flagged: empty, then length, then
	 * match. Focus moves to the field that failed so its error shows. For example, "abc12" is 5
	 * characters and gets the length error, even if the repeat field differs.
	 */
	private boolean validateInput() {
		boolean isPass = false;
		String newPwd = newPwdEdit.getText().toString();
		String repeatPwd = repeatPwdEdit.getText().toString();
		if (TextUtils.isEmpty(newPwd)) {
			newPwdEdit.requestFocus();
			newPwdEdit.setError(getText(R.string.pls_input_new_pwd));
		} else if (newPwdEdit.length() < 6 || newPwdEdit.length() > 20) {
			newPwdEdit.requestFocus();
			newPwdEdit.setError(getString(R.string.pwd_length_error));
		} else if (!repeatPwd.equals(newPwd)) {
			repeatPwdEdit.requestFocus();
			repeatPwdEdit.setError(getText(R.string.repeat_pwd_inconsistent));
		} else {
			isPass = true;
		}
		return isPass;
	}

	public void onClick(View v) {
		// An invalid form sends nothing and shows no dialog.
		if (validateInput()) {
			AsyncTaskDialog asyncTask = new AsyncTaskDialog(this, this);
			asyncTask.setMessage(getString(R.string.submit_loading));
			asyncTask.setCancelable(false);
			asyncTask.show();
		}
	}

}
