/*
 * Parses the selected amount string and starts a recharge unless the amount is zero.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

class CardNextClickListener implements View.OnClickListener {

	final RechargeCardActivity activity;

	CardNextClickListener(RechargeCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String amount = activity.amounts.get(activity.selectedIndex);
		// Integer.valueOf throws NumberFormatException if the string at selectedIndex is not an
		// integer.
		activity.selectedAmount = Integer.valueOf(amount);
		if (activity.selectedAmount != 0) {
			activity.recharge();
		}
	}
}
