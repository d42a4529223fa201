/*
 * Dialog with a date picker and a 24-hour time picker. OK builds a Calendar from both and passes
 * it to the listener. OK and Cancel both dismiss.
 */
package com.sollanex.lian.client.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.sollanex.lian.client.R;

import java.util.Calendar;

/**
 * 日期和时间选择对话框; 确定时把选中的时间交给监听
 */
public class DateTimeDialog extends Dialog implements View.OnClickListener {

	private final DateTimeListener listener;

	private DatePicker datePicker;
	private TimePicker timePicker;

	public DateTimeDialog(Context context, DateTimeListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.date_time_title);
		setContentView(R.layout.dialog_date_time);
		datePicker = (DatePicker) findViewById(R.id.date_picker);
		timePicker = (TimePicker) findViewById(R.id.time_picker);
		timePicker.setIs24HourView(true);
		findViewById(R.id.ok_btn).setOnClickListener(this);
		findViewById(R.id.cancel_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ok_btn) {
			// Starts from the current time. Set overwrites every field except milliseconds, which
			// keep the current value.
			Calendar date = Calendar.getInstance();
			// getMonth is zero-based like Calendar months, so it passes through as is. Seconds are
			// fixed at 0.
			date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
					timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
			listener.onClick(this, date);
		}
		// Runs after the listener returns, for OK and Cancel alike.
		dismiss();
	}
}
