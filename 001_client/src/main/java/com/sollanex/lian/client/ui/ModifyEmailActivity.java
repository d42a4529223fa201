/*
 * Handles the step that changes the account's e-mail once a captcha has been obtained. The captcha
 * and the verified mobile or e-mail come in as intent extras from ObtainCAPTCHAActivity. A click
 * shows a non-cancelable AsyncTaskDialog. That dialog calls performTask to reach the server and
 * update the stored user, then onComplete to open the result screen. When the result screen
 * returns, this screen closes too, and the network connection is dropped when the dialog is
 * dismissed.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.UserInfo;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.UserManager;
import com.sollanex.lian.client.nio.NIOConnection;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

public class ModifyEmailActivity extends BaseActivity implements TaskCallback {

	private EditText emailEdit;
	Button nextButton;
	private UserManager accountManager;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_modify_email;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		// The server change runs before the local save, so a ClientException thrown here leaves
		// the stored user untouched. The last argument is 1 here, while the password screen passes
		// 0.
		accountManager.changeUeName(getIntent().getStringExtra("EXTRA_CAPTCHA"),
				getIntent().getStringExtra("EXTRA_DATA"),
				emailEdit.getText().toString(), 1);
		// The account screen and the e-mail captcha show the e-mail kept here.
		UserInfo userInfo = accountManager.getUserInfo();
		userInfo.email = emailEdit.getText().toString();
		accountManager.saveUser(userInfo);
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		// The shared connection is closed whether the task succeeded or failed.
		NIOConnection.getInstance().disconnect();
	}
	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable error) {
		if (null == error) {
			// Request code 0 is only used so that onActivityResult fires when the result screen
			// returns.
			startActivityForResult(
					UserResultActivity.newIntent(
							getTitle().toString(),
							true,
							getTitle()
									+ getString(R.string.success),
							getString(R.string.modify_email_wain, emailEdit
									.getText().toString()),
							this), 0);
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
		nextButton = (Button) findViewById(R.id.next);
		emailEdit = (EditText) findViewById(R.id.email);
		// EmailTextWatcher receives this activity so it can react to the e-mail field as it is
		// edited.
		emailEdit.addTextChangedListener(new EmailTextWatcher(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from the result screen, whatever its code, closes this screen as well.
		finish();
	}

	public void onClick(View v) {
		// No input check is made before submitting, unlike the password screen.
		AsyncTaskDialog asyncTask = new AsyncTaskDialog(this, this);
		asyncTask.setCancelable(false);
		asyncTask.setMessage(getString(R.string.submit_loading));
		asyncTask.show();
	}
}
