/*
 * Runnable that builds a drawable from the image file at its absolute path and sets it as the user
 * activity's avatar image.
 */
package com.sollanex.lian.client.ui;

import android.graphics.drawable.Drawable;

import java.io.File;

class AvatarDisplayRunnable implements Runnable {
	
	final UserInfoActivity activity;
	private final File file;

	AvatarDisplayRunnable(UserInfoActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void run() {
		activity.avatarView.setImageDrawable(Drawable.createFromPath(file
				.getAbsolutePath()));
	}

}
