/*
 * Selects a price row in the goods detail list and recomputes the total price for that row.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class GoodsDetailItemClickListener implements OnItemClickListener {

	private final GoodsDetailActivity activity;

	GoodsDetailItemClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.priceAdapter.selectItem(position);
		// GoodsDetailCountListener passes selectedIndex to updateTotalPrice when the amount
		// changes, so it must follow the highlighted row.
		activity.selectedIndex = position;
		activity.moreAmountToggle.setChecked(false);
		activity.updateTotalPrice(position);
	}

}
