/*
 * First password-recovery step: checks that the entered id is non-empty and a valid mobile number,
 * then submits it through a non-cancelable dialog whose callback receives the pager and the id.
 */
package com.sollanex.lian.client.ui;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.EditText;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.manager.UserManager;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.util.ValidateUtil;

public class FindPwd1Fragment extends BaseFindPwdFragment {

	private EditText inputId;
	UserManager accountManager;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_find_pwd1;
	}

	@Override
	protected void initViews() {
		accountManager = new UserManager();
		inputId = (EditText) findView(R.id.id);
	}

	@Override
	public void onNext(ViewPager pager) {
		String id = inputId.getText().toString();
		// The checks run in order and stop at the first failure, which is shown as an error on the
		// field itself.
		if (TextUtils.isEmpty(id)) {
			inputId.setError(getString(R.string.pls_input_id));
			return;
		}

		if (!ValidateUtil.isMobile(id)) {
			inputId.setError(getString(R.string.pls_input_right_id));
			return;
		}

		AsyncTaskDialog dialog = new AsyncTaskDialog(getActivity(), new FindPwd1TaskCallback(this, pager, id));
		dialog.setMessage(getString(R.string.submit_loading));
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public String[] getParams() {
		// Returns a key/value pair: the extra key followed by the current text. That text may
		// differ from the id validated in onNext if the field was edited afterwards.
		return new String[] { "EXTRA_ID", inputId.getText().toString() };
	}
}
