/*
 * Registers a repeating alarm that starts MessageService, then stops itself.
 */
package com.sollanex.lian.client.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * Schedules MessageService every half hour, then stops. Scheduling again replaces the earlier
 * alarm.
 */
public class AlarmService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PendingIntent operation = PendingIntent.getService(this, 0,
				new Intent(this, MessageService.class), PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// The first run comes half an hour after this call. ELAPSED_REALTIME does not wake the
		// device, so an alarm that falls due while asleep waits until the device is awake.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HALF_HOUR,
				AlarmManager.INTERVAL_HALF_HOUR, operation);
		stopSelf();
		// The service is not restarted if killed; the alarm lives in AlarmManager, not in this
		// service.
		return START_NOT_STICKY;
	}
}
