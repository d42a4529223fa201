package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.ui.view.IntSelectListener;

class TravelAmountListener implements IntSelectListener {
	
	final TravelDetailActivity activity;

	TravelAmountListener(TravelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAmountChanged(int amount) {
		// The amount is ignored; the total is recomputed from activity state.
		activity.refreshTotal();
	}
}
