/*
 * Submits only when an amount has been chosen; a selectedAmount of 0 means none was picked, so the
 * click is ignored.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

class GameCardConfirmListener implements View.OnClickListener {
	final GameCard1Activity activity;

	GameCardConfirmListener(GameCard1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedAmount != 0) {// 选择了充值数额
			activity.submitRepeat();
		}
	}
}
