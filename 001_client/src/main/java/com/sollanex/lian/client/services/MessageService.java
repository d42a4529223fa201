package com.sollanex.lian.client.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 消息检查服务：每次启动在后台线程运行一次 PushSimulateTask，任务结束时停止本服务。
 */
public class MessageService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new PushSimulateTask(this)).start();
		return super.onStartCommand(intent, flags, startId);
	}
}
