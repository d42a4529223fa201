/*
 * Final password-recovery step: validates the new password and its repeat, then submits the new
 * password through a non-cancelable dialog.
 */
package com.sollanex.lian.client.ui;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.EditText;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.manager.UserManager;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;

public class FindPwd3Fragment extends BaseFindPwdFragment {
	UserManager accountManager;
	private EditText newPwdInput;
	private EditText repeatPwdInput;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_find_pwd3;
	}

	@Override
	public void onNext(ViewPager pager) {
		String newPwd = newPwdInput.getText().toString();
		String repeatPwd = repeatPwdInput.getText().toString();

		if (TextUtils.isEmpty(newPwd)) {
			newPwdInput.requestFocus();
			newPwdInput.setError(getString(R.string.pls_input_pwd));
			return;
		}

		// The length must be from 6 to 20 characters inclusive, so 5 or 21 characters are rejected
		// and 6 or 20 are accepted. Here length() is the text length of the field.
		if (newPwdInput.length() < 6 || newPwdInput.length() > 20) {
			newPwdInput.requestFocus();
			newPwdInput.setError(getString(R.string.pwd_length_error));
			return;
		}

		// This comparison runs only after the length checks, so a mismatch error appears only for
		// a well-formed new password.
		if (!newPwd.equals(repeatPwd)) {
			repeatPwdInput.requestFocus();
			repeatPwdInput.setError(getString(R.string.repeat_pwd_inconsistent));
			return;
		}

		AsyncTaskDialog dialog = new AsyncTaskDialog(getActivity(), new FindPwd3TaskCallback(this, newPwd));
		dialog.setMessage(getString(R.string.submit_loading));
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected void initViews() {
		accountManager = new UserManager();
		newPwdInput = (EditText) findView(R.id.new_pwd);
		repeatPwdInput = (EditText) findView(R.id.repeat_pwd);
	}

	@Override
	public String[] getParams() {
		// Returns null rather than a key/value pair.
		return null;
	}
}
