/*
 * Click handler that submits the travel order only when the total is nonzero; with a zero total
 * the click does nothing.
 */
package com.sollanex.lian.client.ui;

import android.view.View;

class TravelOrderClickListener implements View.OnClickListener {
	
	final TravelDetailActivity activity;

	TravelOrderClickListener(TravelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.totalMoney!=0){
			activity.submitOrder();
		}
	}

}
