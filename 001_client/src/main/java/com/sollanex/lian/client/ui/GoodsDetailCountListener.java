package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.ui.view.IntSelectListener;

class GoodsDetailCountListener implements IntSelectListener {

	private final GoodsDetailActivity activity;

	GoodsDetailCountListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAmountChanged(int amount) {
		// The total uses the selected price index; buying stays disabled while the amount is 0.
		activity.updateTotalPrice(activity.selectedIndex);
		activity.buyButton.setEnabled(amount > 0);
	}

}
