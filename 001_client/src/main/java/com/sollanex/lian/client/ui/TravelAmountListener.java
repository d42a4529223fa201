package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.ui.view.IntSelectListener;

class TravelAmountListener implements IntSelectListener {
	
	final TravelDetailActivity activity;

	TravelAmountListener(TravelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(int index) {
		// The index is ignored; the total is recomputed from activity state.
		activity.refreshTotal();
	}
}
