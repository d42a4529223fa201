package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.ui.view.IntSelectListener;

class MobileDetailCountListener implements IntSelectListener {

	private final MobileDetailActivity activity;

	MobileDetailCountListener(MobileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAmountChanged(int amount) {
		// The selected amount is ignored; the total comes from the activity's own state.
		activity.updateTotalPrice();
	}

}
