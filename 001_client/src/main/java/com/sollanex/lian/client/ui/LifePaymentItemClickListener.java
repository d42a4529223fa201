/*
 * Opens the screen class stored in paymentActivities at the tapped row's position, so row order
 * must match array order and every position must fall within the array.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class LifePaymentItemClickListener implements OnItemClickListener {

	private final LifePaymentActivity activity;

	LifePaymentItemClickListener(LifePaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.startActivity(new Intent(activity,
				activity.paymentActivities[position]));
	}

}
