/*
 * Writes the phone prefix picked in the left filter dialog into leftView. which indexes
 * phonePrefixes, so the dialog items must follow that array's order.
 */
package com.sollanex.lian.client.ui;

import android.content.DialogInterface;

class LeftFilterDialogListener implements DialogInterface.OnClickListener {

	final MobilePickFilterActivity activity;

	LeftFilterDialogListener(MobilePickFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.leftView.setText(MobilePickFilterActivity.phonePrefixes[which]);
	}
}
