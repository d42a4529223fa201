package com.sollanex.lian.client.ui;

import android.view.View;
import android.view.View.OnClickListener;

class GoodsFilterToggleListener implements OnClickListener {

	private final GoodsActivity activity;

	GoodsFilterToggleListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each click flips the flag and reapplies people sorting with the new value.
		activity.peopleSortActive = !activity.peopleSortActive;
		activity.applyPeopleSort(activity.peopleSortActive);
	}

}
