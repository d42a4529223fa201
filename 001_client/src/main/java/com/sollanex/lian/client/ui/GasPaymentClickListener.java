/*
 * Routes clicks on the gas payment screen by view id: the search button starts a search, the
 * agreement label opens the service agreement, and any other view does nothing.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.sollanex.lian.client.R;

class GasPaymentClickListener implements OnClickListener {

	private final GasPaymentActivity activity;

	GasPaymentClickListener(GasPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_btn:
			activity.search();
			break;
		case R.id.service_agreement_label:
			activity.openServiceAgreement();
			break;
		default:
			break;
		}
	}

}
