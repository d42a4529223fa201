/*
 * Each click shows the card detail at index 0 through the stored game card screen, whatever view
 * was clicked.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

class GameCardClickListener implements View.OnClickListener {
	final GameCardActivity activity;

	GameCardClickListener(GameCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCardDetail(0);
	}
}
