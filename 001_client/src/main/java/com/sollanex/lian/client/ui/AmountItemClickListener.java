package com.sollanex.lian.client.ui;

import android.content.DialogInterface;

import java.util.List;

class AmountItemClickListener implements DialogInterface.OnClickListener {

	final AmountDialogClickListener dialogListener;
	private final List services;

	AmountItemClickListener(AmountDialogClickListener dialogListener, List services) {
		this.dialogListener = dialogListener;
		this.services = services;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Writes the tapped entry, "¥" prefix included, into amountView.
		dialogListener.activity.amountView.setText((CharSequence) services.get(which));
	}
}
