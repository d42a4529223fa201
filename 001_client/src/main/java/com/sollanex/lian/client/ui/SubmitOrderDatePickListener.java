/*
 * Writes the date and time picked in a DateTimeDialog into the text view it was built for,
 * formatted with DateUtil's dateMinutePattern. Unlike the record list date listener, it triggers
 * no validation.
 */
package com.sollanex.lian.client.ui;

import android.widget.TextView;

import com.sollanex.lian.client.ui.view.DateTimeDialog;
import com.sollanex.lian.client.ui.view.DateTimeListener;
import com.sollanex.lian.client.util.DateUtil;

import java.util.Calendar;

class SubmitOrderDatePickListener implements DateTimeListener {

	final SubmitOrderActivity activity;
	private final TextView textView;

	SubmitOrderDatePickListener(SubmitOrderActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(DateTimeDialog dialog, Calendar date) {
		this.textView.setText(DateUtil.formatDate(date.getTime(),
				DateUtil.dateMinutePattern));
	}

}
