package com.sollanex.lian.client.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class HomeDialogConfirmListener implements OnClickListener {

	private final HomeActivity activity;

	private final String url;

	/**
	 * url is stored as given and passed to startDownloadService when the button is pressed.
	 */
	HomeDialogConfirmListener(HomeActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startDownloadService(url);
	}

}
