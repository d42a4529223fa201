/*
 * Checks a typed password against the stored user record. On a match it fills the activity's name,
 * ID card and bank card fields; on a mismatch it finishes the activity and shows an authentication
 * failure message.
 */
package com.sollanex.lian.client.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;
import android.widget.EditText;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.UserInfo;

class AccountPasswordConfirmListener implements OnClickListener {

	private final AccountInfoEditActivity activity;

	private final EditText passwordInput;

	AccountPasswordConfirmListener(AccountInfoEditActivity activity,
			EditText passwordInput) {
		this.activity = activity;
		this.passwordInput = passwordInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserInfo userInfo = activity.userManager.getUserInfo();
		// Exact, case-sensitive comparison with no trimming, so stored "abc" against typed "abc "
		// counts as a mismatch.
		if (userInfo.password.equals(passwordInput.getText().toString())) {
			// An empty or null stored value leaves its input field as it was.
			if (!TextUtils.isEmpty(userInfo.name))
				activity.nameInput.setText(userInfo.name);
			if (!TextUtils.isEmpty(userInfo.idcardNo))
				activity.idcardInput.setText(userInfo.idcardNo);
			if (!TextUtils.isEmpty(userInfo.bankCard))
				activity.bankCardInput.setText(userInfo.bankCard);
		} else {
			activity.finish();
			activity.showMessageRes(R.string.pwd_authentication_fail);
		}
	}

}
