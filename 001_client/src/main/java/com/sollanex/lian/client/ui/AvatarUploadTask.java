/*
 * Uploads a picture file as the user's new avatar inside a dialog-driven task. The file's bytes
 * are read and Base64-encoded into the current user info, and the whole record is sent through the
 * user manager. On failure the screen reloads the saved user info, and closing the dialog drops
 * the NIO connection.
 */
package com.sollanex.lian.client.ui;

import android.util.Base64;

import com.sollanex.lian.client.beans.UserInfo;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.NIOConnection;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;
import com.sollanex.lian.client.util.FileUtil;

import java.io.File;
import java.io.IOException;

class AvatarUploadTask implements TaskCallback {

	final UserInfoActivity activity;
	private final File file;

	AvatarUploadTask(UserInfoActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void performTask(AsyncTaskDialog task) throws ClientException, IOException {
		UserInfo userInfo = activity.userManager
				.getUserInfo();
		// An IOException from reading the file propagates out of performTask before updateUserInfo
		// is reached, so nothing is sent.
		userInfo.avatar = Base64.encodeToString(
				FileUtil.readFileBytes(file), Base64.DEFAULT);
		activity.userManager.updateUserInfo(userInfo);
	}

	@Override
	public void onComplete(AsyncTaskDialog task, Throwable throwable) {
		// A failed upload puts the saved avatar back in place of the new one.
		if (throwable != null) {
			activity.refreshUserInfo();
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog task) {
		NIOConnection.getInstance().disconnect();
	}

}
