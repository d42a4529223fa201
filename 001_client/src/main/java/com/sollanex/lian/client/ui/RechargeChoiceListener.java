package com.sollanex.lian.client.ui;

import android.content.DialogInterface;

import java.util.List;

class RechargeChoiceListener implements DialogInterface.OnClickListener {

	final MobileRechargeActivity activity;
	private final List items;

	RechargeChoiceListener(MobileRechargeActivity _activity, List _items) {
		super();
		activity = _activity;
		items = _items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The picked entry is normalized before it fills the number field. which indexes items in
		// dialog order.
		String number = activity.normalizePhone((String) items.get(which));
		activity.fillPhoneNumber(number);
	}
}
