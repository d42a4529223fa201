/*
 * Reads the remind switch from the SETTING preferences and the remind window from
 * MessageService.TIME_PREFS, then shows both. Each of the two time rows opens a 24-hour
 * TimePickerDialog. The window is stored as minutes since midnight and is split back into hours
 * and minutes here. onPause writes the switch and both times back each time the screen is left.
 */
package com.sollanex.lian.client.ui;

import android.app.TimePickerDialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.services.MessageService;
import com.sollanex.lian.client.util.DateUtil;

import java.util.Map;

/**
 * 消息提醒设置: 是否接收提醒, 以及每天接收提醒的起止时间. 离开时保存, MessageService 按此提醒.
 */
public class MessageTimeSettingActivity extends BaseActivity {

	boolean timeEnabled;
	CompoundButton enableSwitch;

	/** 1 起始时间, 2 结束时间 */
	int timeType;

	/**
	 * With no stored times the window is the whole day, from 00:00 to 23:59.
	 */
	int startHour, startMinute, endHour = 23, endMinute = 59;

	TextView startTimeText, endTimeText;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_message_time_setting;
	}

	@Override
	protected void initViews() {
		enableSwitch = (CompoundButton) findViewById(R.id.enable_switch);
		startTimeText = (TextView) findViewById(R.id.start_time);
		endTimeText = (TextView) findViewById(R.id.end_time);
		findViewById(R.id.start_time_layout).setOnClickListener(new MessageTimeClickListener(this));
		findViewById(R.id.end_time_layout).setOnClickListener(new MessageTimeClickListener(this));

		enableSwitch.setChecked(new Preferences(this, Preferences.SETTING).canReceiveNewsRemind());
		// Times are kept as minutes of the day.
		Map<String, String> times = new Preferences(this, MessageService.TIME_PREFS).query();
		if (times != null) {
			int start = Integer.parseInt(times.get("start"));
			int end = Integer.parseInt(times.get("end"));
			// Example: a stored start of 510 gives 510 / 60 = 8 and 510 % 60 = 30, so 8:30.
			startHour = start / 60;
			startMinute = start % 60;
			endHour = end / 60;
			endMinute = end % 60;
		}
		startTimeText.setText(DateUtil.formatTime(startHour, startMinute));
		endTimeText.setText(DateUtil.formatTime(endHour, endMinute));
	}

	void showTimePicker(int type) {
		// A type of 1 edits the start time; any other value edits the end time.
		if (type == 1) {
			new TimePickerDialog(this, new MessageTimeSetListener(this), startHour, startMinute, true).show();
		} else {
			new TimePickerDialog(this, new MessageTimeSetListener(this), endHour, endMinute, true).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		new Preferences(this, Preferences.SETTING).setCanReceiveNewsRemind(enableSwitch.isChecked());
		// This reverses the read: 23:59 is stored as 23 * 60 + 59 = 1439.
		new Preferences(this, MessageService.TIME_PREFS).onKeep(
				new String[] { "start", String.valueOf(startHour * 60 + startMinute) },
				new String[] { "end", String.valueOf(endHour * 60 + endMinute) });
	}
}
