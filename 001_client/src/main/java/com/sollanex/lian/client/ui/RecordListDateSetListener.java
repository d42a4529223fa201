/*
 * Writes the date picked in a DatePickerDialog into the text field it was built for, then has
 * RecordListActivity recheck the date range.
 */
package com.sollanex.lian.client.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.sollanex.lian.client.util.DateUtil;

import java.util.Calendar;

class RecordListDateSetListener implements DatePickerDialog.OnDateSetListener {

	final RecordListActivity activity;
	private final TextView textView;

	RecordListDateSetListener(RecordListActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month,
			int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// The picker's month is zero-based like Calendar.MONTH, so it is set unchanged; March
		// arrives as 2.
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		textView.setText(DateUtil.formatDate(calendar.getTime(),
				DateUtil.datePattern));
		activity.validateDateRange();
	}

}
