/*
 * Stores the picked denomination in the activity as an integer and shows its full label in
 * moneyView.
 */
package com.sollanex.lian.client.ui;

import android.content.DialogInterface;

class RechargeAmountListener implements DialogInterface.OnClickListener {

	final MobileRechargeActivity activity;
	private final String[] amounts;

	RechargeAmountListener(MobileRechargeActivity activity,
			String[] amounts) {
		this.activity = activity;
		this.amounts = amounts;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// strip the trailing unit character
		int amount = Integer.valueOf(amounts[which].substring(0, amounts[which]
				.length() - 1));

		activity.amount = amount;
		activity.moneyView.setText(amounts[which]);
	}
}
