package com.sollanex.lian.client.ui;

import android.content.DialogInterface;

import java.util.List;

class AmountItemClickListener implements DialogInterface.OnClickListener {

	final AmountDialogClickListener outer;
	private final List services;

	AmountItemClickListener(AmountDialogClickListener _outer, List _services) {
		super();

		outer = _outer;
		services = _services;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Writes the tapped entry, "¥" prefix included, into amountView.
		outer.activity.amountView.setText((CharSequence) services.get(which));
	}
}
