/*
 * Routes clicks by view id: the agreement label opens the service agreement, the search button
 * submits the query, and other ids are ignored.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

import com.sollanex.lian.client.R;

class WaterServiceClickListener implements View.OnClickListener {
	
	final WaterPaymentActivity activity;

	WaterServiceClickListener(WaterPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_agreement_label:
			activity.openServiceAgreement();
			break;
		case R.id.search_btn:
			activity.submit();
			break;
		}
	}
}
