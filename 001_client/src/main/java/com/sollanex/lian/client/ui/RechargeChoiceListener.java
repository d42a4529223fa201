package com.sollanex.lian.client.ui;

import android.content.DialogInterface;

import java.util.List;

class RechargeChoiceListener implements DialogInterface.OnClickListener {

	final MobileRechargeActivity activity;
	private final List numbers;

	RechargeChoiceListener(MobileRechargeActivity activity, List numbers) {
		this.activity = activity;
		this.numbers = numbers;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The picked entry is normalized before it fills the number field. which indexes numbers in
		// dialog order.
		String number = activity.normalizePhone((String) numbers.get(which));
		activity.fillPhoneNumber(number);
	}
}
