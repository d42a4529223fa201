/*
 * Hands every click on its view to the mobile detail activity's goToOrder step.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.view.View.OnClickListener;

class MobileDetailClickListener implements OnClickListener {

	private final MobileDetailActivity activity;

	MobileDetailClickListener(MobileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goToOrder();
	}

}
