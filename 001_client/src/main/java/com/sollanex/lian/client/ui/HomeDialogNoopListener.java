/*
 * Click handler for a home-screen dialog that takes no action for any button or item.
 */
package com.sollanex.lian.client.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class HomeDialogNoopListener implements OnClickListener {

	private final HomeActivity activity;

	HomeDialogNoopListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// NOOP
	}

}
