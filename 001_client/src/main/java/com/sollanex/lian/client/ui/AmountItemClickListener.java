/*
 * Writes the label picked in the amount dialog into the input activity's amount view.
 */
package com.sollanex.lian.client.ui;

import android.content.DialogInterface;

import java.util.List;

class AmountItemClickListener implements DialogInterface.OnClickListener {

	final AmountDialogClickListener dialogListener;
	private final List<String> amounts;

	AmountItemClickListener(AmountDialogClickListener dialogListener, List<String> amounts) {
		this.dialogListener = dialogListener;
		this.amounts = amounts;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes the same labelled list the dialog was built from, so the text set here
		// already carries the yen sign.
		dialogListener.activity.amountView.setText(amounts.get(which));
	}
}
