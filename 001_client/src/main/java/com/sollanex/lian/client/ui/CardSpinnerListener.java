/*
 * Reloads cards for the newly selected spinner position.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.AdapterView;

class CardSpinnerListener implements AdapterView.OnItemSelectedListener {

	final RechargeCardActivity activity;

	CardSpinnerListener(RechargeCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// seqNo is cleared first so a value from the previous selection is not reused.
		activity.seqNo = null;
		activity.queryCards(position);
	}

	/**
	 * Nothing happens when the selection is cleared.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
