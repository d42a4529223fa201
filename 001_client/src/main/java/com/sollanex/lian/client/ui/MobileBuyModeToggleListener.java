package com.sollanex.lian.client.ui;

import android.view.View;
import android.view.View.OnClickListener;

class MobileBuyModeToggleListener implements OnClickListener {

	private final MobileBuyActivity activity;

	MobileBuyModeToggleListener(MobileBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each click flips the flag and reapplies price sorting with the new value.
		activity.priceSortActive = !activity.priceSortActive;
		activity.applyPriceSort(activity.priceSortActive);
	}

}
