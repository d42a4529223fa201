/*
 * Routes clicks by view id: the agreement label opens the agreement, the search button runs the
 * search, and any other id does nothing.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

import com.sollanex.lian.client.R;

class TVServiceClickListener implements View.OnClickListener {
	
	final TVPaymentActivity activity;

	TVServiceClickListener(TVPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_agreement_label:
			activity.openAgreement();
			break;
		case R.id.search_btn:
			activity.search();
			break;
		}
	}
}
