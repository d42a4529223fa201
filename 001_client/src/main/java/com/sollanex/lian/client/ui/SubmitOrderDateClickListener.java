/*
 * Opens the date picker for the tapped text view; the cast means this handler may be attached only
 * to TextViews.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.TextView;

class SubmitOrderDateClickListener implements View.OnClickListener {

	final SubmitOrderActivity activity;

	SubmitOrderDateClickListener(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPicker((TextView) v);
	}

}
