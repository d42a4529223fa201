/*
 * Starts a DownloadTask for a URL and keeps it so that cancel can stop it. install opens the
 * package installer for the file named by the URL's last path segment inside downloadDir.
 */
package com.sollanex.lian.client.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

@SuppressLint("NewApi")
public class DownloadManager {
	/**
	 * The static block below creates this directory when the class is first loaded.
	 */
	final static String downloadDir = Environment.getExternalStorageDirectory() + "/lian/download/";
	static {
		File file = new File(downloadDir);
		if (!file.exists()) file.mkdirs();
	}
	private AsyncTask<Void, Integer, Void> task;
	private Context context;
	
	public DownloadManager(Context context){
		this.context = context;
	}

	public void cancel() {
		if (task != null) {
			task.cancel(true);
		}
	}

	@SuppressWarnings("unchecked")
	public void download(DownloadTaskListener listener, String url) {
		// Only the latest task is kept, so cancel stops only the most recent download.
		task = new DownloadTask(this, url, listener);
		task.execute();
	}
	
	public void install(String url){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String fileName = downloadDir + new File(url).getName();
		intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
