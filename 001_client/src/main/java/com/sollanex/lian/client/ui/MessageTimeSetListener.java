/*
 * Stores the picked hour and minute as the start or end of the message time window, chosen by
 * timeType, and shows them formatted by DateUtil.formatTime.
 */
package com.sollanex.lian.client.ui;

import android.app.TimePickerDialog.OnTimeSetListener;
import android.widget.TimePicker;

import com.sollanex.lian.client.util.DateUtil;

class MessageTimeSetListener implements OnTimeSetListener {

	private final MessageTimeSettingActivity activity;

	MessageTimeSetListener(MessageTimeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		switch (activity.timeType) {
		case 1:
			activity.startHour = hourOfDay;
			activity.startMinute = minute;
			activity.startTimeText.setText(DateUtil.formatTime(activity.startHour, activity.startMinute));
			break;
		// For example, timeType 2 with 22:30 picked sets endHour to 22 and endMinute to 30.
		case 2:
			activity.endHour = hourOfDay;
			activity.endMinute = minute;
			activity.endTimeText.setText(DateUtil.formatTime(activity.endHour, activity.endMinute));
			break;
		// Any timeType other than 1 or 2 drops the picked time.
		default:
			break;
		}
	}

}
