/*
 * Calls goNext when the next button is clicked; clicks from any other view with this listener do
 * nothing.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

import com.sollanex.lian.client.R;

class RechargeNextClickListener implements View.OnClickListener {

	final MobileRecharge1Activity activity;

	RechargeNextClickListener(MobileRecharge1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_btn:
			activity.goNext();
			break;
		}
	}
}
