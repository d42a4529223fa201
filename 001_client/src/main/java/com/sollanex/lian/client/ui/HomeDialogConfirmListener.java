package com.sollanex.lian.client.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class HomeDialogConfirmListener implements OnClickListener {

	private final HomeActivity activity;

	private final String message;

	/**
	 * message is stored as given and passed to startDownloadService when the button is pressed.
	 */
	HomeDialogConfirmListener(HomeActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startDownloadService(message);
	}

}
