/*
 * Builds a selectable grid adapter over the activity's denominations with all items shown, stores
 * it in cardAdapter and attaches it to cardGrid.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.ui.adapter.SelectableListAdapter;

class CardAdapterRunnable implements Runnable {

	final RechargeCardActivity activity;

	CardAdapterRunnable(RechargeCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// CardItemClickListener selects items through the cardAdapter stored here, so this must
		// run before the grid takes clicks.
		activity.cardAdapter = new SelectableListAdapter(
				activity,
				R.layout.item_card_amount_grid, R.id.text,
				activity.denominations);
		activity.cardAdapter.setShowAll(true);
		activity.cardGrid.setAdapter(activity.cardAdapter);
	}
}
