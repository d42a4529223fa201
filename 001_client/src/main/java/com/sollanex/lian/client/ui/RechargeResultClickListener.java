/*
 * Click handler that sends any click on its view to RechargeResultActivity.openRecordList,
 * ignoring which view fired.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

class RechargeResultClickListener implements View.OnClickListener {

	final RechargeResultActivity activity;

	RechargeResultClickListener(RechargeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openRecordList();
	}

}
