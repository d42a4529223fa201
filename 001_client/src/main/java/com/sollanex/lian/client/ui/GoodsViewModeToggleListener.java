package com.sollanex.lian.client.ui;

import android.view.View;
import android.view.View.OnClickListener;

class GoodsViewModeToggleListener implements OnClickListener {

	private final GoodsActivity activity;

	GoodsViewModeToggleListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each click flips the flag and reapplies price sorting with the new value.
		activity.priceSortActive = !activity.priceSortActive;
		activity.applyPriceSort(activity.priceSortActive);
	}

}
