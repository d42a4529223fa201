/*
 * Turns download events for one path into a progress notification and keeps the stored download
 * state in step. onStart builds the Notification and its RemoteViews, and onProgress, onSuccess
 * and onFailure reuse them, so onStart must come first. On success the listener clears the path
 * from the service's set, clears the stored state and hands the file to DownloadManager.install.
 */
package com.sollanex.lian.client.services;

import android.app.Notification;
import android.util.Log;
import android.widget.RemoteViews;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.manager.DownloadTaskListener;
import com.sollanex.lian.client.manager.DownloadManager;

class DownloadNotificationListener implements DownloadTaskListener {
    private final int notificationId;
    private Notification notification;
    private RemoteViews remoteViews;
    private final String downloadPath;
    private final DownloadManager downloadManager;

    final DownloadAppService service;

    DownloadNotificationListener(DownloadAppService service, int notificationId, String downloadPath, DownloadManager downloadManager) {
        this.service = service;
        this.notificationId = notificationId;
        this.downloadPath = downloadPath;
        this.downloadManager = downloadManager;
    }

    @Override
    public void onStart() {
        // Marks the path as downloading in preferences; the mark is removed again on success,
        // failure or cancel.
        service.preferences.setDownloadState(downloadPath, true);
        Log.i("tag", "onStart......");
        /* 设置进行中通知样式 */
        notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = "开始下载";
        notification.when = System.currentTimeMillis();
        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        remoteViews = new RemoteViews(service.getPackageName(), R.layout.notification_view);
        /* 设置进行中通知显示的标题 */
        remoteViews.setTextViewText(R.id.title_label, "智慧下载");
        remoteViews.setTextViewText(R.id.percent_txt, "0%");
        remoteViews.setProgressBar(R.id.progress, 100, 0, false);
        notification.contentView = remoteViews;
        service.notificationManager.notify(notificationId, notification);
    }

    @Override
    public void onProgress(int progress, int max) {
        // The percent uses integer arithmetic: progress 30 of max 120 gives 3000 / 120 = 25, shown
        // as 25%. The bar's range is fixed at 100.
        remoteViews.setTextViewText(R.id.percent_txt, (progress * 100 / max) + "%");
        remoteViews.setProgressBar(R.id.progress, 100, progress * 100 / max, false);
        // The same Notification is re-posted under the same id, so the existing entry updates in
        // place instead of adding a new one.
        service.notificationManager.notify(notificationId, notification);
    }

    @Override
    public void onSuccess(String url) {
        notification.tickerText = "下载完成";
        service.notificationManager.notify(notificationId, notification);
        service.notificationManager.cancel(notificationId);
        // This uses the url passed in, not the stored downloadPath. Removing it frees the path, so
        // a later start request for it is accepted.
        service.downloadingPaths.remove(url);
        service.preferences.removeDownloadState(url);
        downloadManager.install(url);
        Log.i("tag", "onComplete......");
    }

    @Override
    public void onFailure(Throwable e) {
        notification.tickerText = "下载出错";
        service.notificationManager.notify(notificationId, notification);
        service.preferences.removeDownloadState(downloadPath);
    }

    @Override
    public void onCancel() {
        service.preferences.removeDownloadState(downloadPath);
    }
}
