package com.sollanex.lian.client.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.PushMessage;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.ui.PushMessageListActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Fetches push messages through PushSimulateTask when reminders are on and the time of day lies
 * in the window set on the message time screen, and shows them as a notification.
 */
public class MessageService extends Service {

	/** Preferences name of the reminder window: "start" and "end" in minutes of the day. */
	public static final String TIME_PREFS = "MESSAGE_TIME";

	private static final int NOTIFICATION_ID = 1;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (new Preferences(this, Preferences.SETTING).canReceiveNewsRemind() && isInReceiveTime()) {
			new Thread(new PushSimulateTask(this)).start();
		} else {
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	/**
	 * No saved window means the whole day. An end before the start spans midnight.
	 */
	private boolean isInReceiveTime() {
		Map<String, String> times = new Preferences(this, TIME_PREFS).query();
		if (times == null) {
			return true;
		}
		int start = Integer.parseInt(times.get("start"));
		int end = Integer.parseInt(times.get("end"));
		Calendar now = Calendar.getInstance();
		int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		if (start <= end) {
			return minute >= start && minute <= end;
		}
		return minute >= start || minute <= end;
	}

	/**
	 * Posts one notification for the messages; it opens the message list with them.
	 */
	void notifyMessages(List<PushMessage> messages) {
		Intent intent = new Intent(this, PushMessageListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putParcelableArrayListExtra("messages", new ArrayList<PushMessage>(messages));
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		PushMessage first = messages.get(0);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher).setTicker(first.title)
				.setContentTitle(first.title).setContentText(first.message)
				.setContentIntent(contentIntent).setAutoCancel(true).build();
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.notify(NOTIFICATION_ID, notification);
	}
}
