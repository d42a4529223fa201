/*
 * Saves the edited nickname and sex from the edit screen in a dialog task, then opens the user
 * result screen with the outcome. The current user info is fetched and only these two fields are
 * changed before it is sent back, so the other fields keep their stored values. Closing the dialog
 * drops the NIO connection.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.UserInfo;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.NIOConnection;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class UserInfoSaveTask implements TaskCallback {

	final UserInfoEditActivity activity;

	UserInfoSaveTask(UserInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog task) throws ClientException {
		UserInfo info = activity.userManager
				.getUserInfo();
		info.nickName = activity.nicknameEdit.getText().toString();
		// The spinner's selected position is stored as the sex value, so the order of the
		// spinner's items fixes the stored codes.
		info.sex = activity.sexSpinner.getSelectedItemPosition();
		activity.userManager.updateUserInfo(info);
	}

	@Override
	public void onComplete(AsyncTaskDialog task, Throwable throwable) {
		if (throwable == null) {
			activity.startActivityForResult(UserResultActivity.newIntent(activity
					.getTitle().toString(), true, activity.getTitle()
					+ activity.getString(R.string.success), activity.getString(R.string.modify_user_info_wain),
					activity), 0);
		} else {
			// On failure the exception's message becomes the text shown on the result screen.
			activity.startActivityForResult(UserResultActivity.newIntent(activity
					.getTitle().toString(), false, activity.getTitle()
					+ activity.getString(R.string.fail), throwable.getMessage(),
					activity), 0);
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog task) {
		NIOConnection.getInstance().disconnect();
	}

}
