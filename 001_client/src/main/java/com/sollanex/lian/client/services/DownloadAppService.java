/*
 * Runs downloads as a started service: each start request with a new path gets its own
 * DownloadManager and a DownloadNotificationListener that shows progress in a notification. The
 * path set, notification manager and preferences are package-level fields, so the listener can
 * read and update them.
 */
package com.sollanex.lian.client.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.manager.DownloadManager;

import java.util.HashSet;
import java.util.Set;

public class DownloadAppService extends Service {

    /**
     * Paths in progress. It is created in onCreate, so it exists before any onStartCommand runs.
     */
    Set<String> downloadingPaths;
    /** 通知管理器 */
    NotificationManager notificationManager;

    Preferences preferences;

    private void startDownload(String downloadPath, int notificationId) {
        DownloadManager downloadManager = new DownloadManager(this);
        Log.i("tag", "downloadMedicalWisdom......");
        // The listener also gets this manager, so it can call install once the download succeeds.
        downloadManager.download(new DownloadNotificationListener(this, notificationId, downloadPath, downloadManager), downloadPath);

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; clients cannot bind to it.
        return null;
    }

    // 创建Service时候调用
    @Override
    public void onCreate() {
        super.onCreate();
        downloadingPaths = new HashSet<String>();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        preferences = new Preferences(this, Preferences.APPINFO);

    }

    /**
     * 每次startService都会调用，包括第一次
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 服务被系统重启时 intent 可能为 null
        String url = intent == null ? null : intent.getStringExtra("downloadPath");
        if (!TextUtils.isEmpty(url) && !downloadingPaths.contains(url)) {
            downloadingPaths.add(url);
            // startId also serves as the notification id, so each download has its own
            // notification.
            startDownload(url, startId);
        }
        Log.i("tag", "startId:" + startId);
        return super.onStartCommand(intent, flags, startId);

    }
}
