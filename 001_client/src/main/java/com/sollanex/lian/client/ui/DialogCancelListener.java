/*
 * Dialog button handler with an empty click body, so pressing that button runs no code here.
 */
package com.sollanex.lian.client.ui;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	
	final BaseActivity activity;

	DialogCancelListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
