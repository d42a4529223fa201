package com.sollanex.lian.client.ui;

import android.content.DialogInterface;

class RightFilterDialogListener implements DialogInterface.OnClickListener {

	final MobilePickFilterActivity activity;

	RightFilterDialogListener(MobilePickFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes tailPatterns, so the dialog items must follow that array's order.
		activity.rightView.setText(MobilePickFilterActivity.tailPatterns[which]);
	}
}
