/*
 * Click handler that resubmits the water payment only when the total amount is nonzero; otherwise
 * the click does nothing.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

class WaterPaymentConfirmListener implements View.OnClickListener {
	
	final WaterPayment1Activity activity;

	WaterPaymentConfirmListener(WaterPayment1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.totalAmount!=0){
			activity.submitRepeat();
		}
	}
}
