/*
 * Login screen: the login button runs validateInput and, if it passes, shows a non-cancelable
 * AsyncTaskDialog that drives LoginTaskListener. The register button opens RegisterActivity for a
 * result and copies the returned username into the id field. The find-password button opens its
 * screen without expecting a result.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.manager.UserManager;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.util.ValidateUtil;

/**
 * 登录. 成功后以 RESULT_OK 和 hasLogin=true 返回; 也可转到注册或找回密码.
 */
public class LoginActivity extends BaseActivity {

	/**
	 * Only registration is started for a result, so this is the one request code handled below.
	 */
	private static final int REQUEST_REGISTER = 1;

	UserManager accountManager;

	EditText idEdit, pwdEdit;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initViews() {
		// Created here, before any click can start the login task.
		accountManager = new UserManager();
		idEdit = (EditText) findViewById(R.id.id);
		pwdEdit = (EditText) findViewById(R.id.pwd);
	}

	/**
	 * Checks the id, then the password; only the first failing field gets focus and an error.
	 */
	private boolean validateInput() {
		String id = idEdit.getText().toString();
		if (TextUtils.isEmpty(id)) {
			idEdit.requestFocus();
			idEdit.setError(getString(R.string.pls_input_id));
		} else if (!ValidateUtil.isMobile(id)) {
			idEdit.requestFocus();
			idEdit.setError(getString(R.string.pls_input_right_id));
		} else if (TextUtils.isEmpty(pwdEdit.getText())) {
			pwdEdit.requestFocus();
			pwdEdit.setError(getString(R.string.pls_input_pwd));
		} else {
			return true;
		}
		return false;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			if (validateInput()) {
				AsyncTaskDialog dialog = new AsyncTaskDialog(this, new LoginTaskListener(this));
				dialog.setMessage(getString(R.string.login_loading));
				// Not cancelable, so the user cannot dismiss the dialog while the login task runs.
				dialog.setCancelable(false);
				dialog.show();
			}
			break;
		case R.id.register:
			startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
			break;
		case R.id.find_pwd:
			startActivity(new Intent(this, FindPwdActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A new account comes back with its id, ready to log in.
		if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
			idEdit.setText(data.getStringExtra("username"));
		}
	}
}
