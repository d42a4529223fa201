/*
 * Forwards a toggle's checked state to the goods detail price adapter as its show-all flag.
 */
package com.sollanex.lian.client.ui;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class GoodsDetailCheckedListener implements OnCheckedChangeListener {

	private final GoodsDetailActivity activity;

	GoodsDetailCheckedListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Until the adapter exists, a toggle change is ignored instead of throwing.
		if (activity.priceAdapter != null) {
			activity.priceAdapter.setShowAll(isChecked);
		}
	}

}
