/*
 * Flips the goods price sort direction on each click and reapplies the sort, so successive clicks
 * alternate between the two directions.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.view.View.OnClickListener;

class GoodsPriceSortListener implements OnClickListener {

	private final GoodsActivity activity;

	GoodsPriceSortListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.priceSortDescending = !activity.priceSortDescending;
		activity.applyPriceSort(activity.priceSortDescending);
	}

}
