/*
 * Records the tapped denomination as the selection, marks it in the grid and enables the next
 * button.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.AdapterView;

class CardItemClickListener implements AdapterView.OnItemClickListener {

	final RechargeCardActivity activity;

	CardItemClickListener(RechargeCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedIndex = position;
		// A new choice drops any seqNo held from the previous one.
		activity.seqNo = null;
		activity.cardAdapter.selectItem(position);
		activity.nextButton.setEnabled(true);
	}
}
