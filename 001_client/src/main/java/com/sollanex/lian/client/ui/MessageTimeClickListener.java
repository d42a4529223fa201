/*
 * Opens a time picker for the message window's start or end, but only while the enable switch is
 * on. It records timeType 1 for start or 2 for end, and MessageTimeSetListener reads that value to
 * decide which fields to fill.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.sollanex.lian.client.R;

class MessageTimeClickListener implements OnClickListener {

	private final MessageTimeSettingActivity activity;

	MessageTimeClickListener(MessageTimeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Refreshed on every click, even when no picker opens.
		activity.timeEnabled = activity.enableSwitch.isChecked();
		switch (v.getId()) {
		case R.id.start_time_layout:
			if (activity.timeEnabled) {
				activity.timeType = 1;
				activity.showTimePicker(activity.timeType);
			}
			break;
		case R.id.end_time_layout:
			if (activity.timeEnabled) {
				activity.timeType = 2;
				activity.showTimePicker(activity.timeType);
			}
			break;
		default:
			break;
		}
	}

}
