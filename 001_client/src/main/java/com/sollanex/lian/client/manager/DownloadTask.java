/*
 * Downloads one URL on an AsyncTask and reports its lifecycle to a DownloadTaskListener.
 * doInBackground calls download, which reads the whole body into memory. While it reads, a
 * ProgressTimerTask on a Timer reports the buffer size every 500 ms through reportProgress. The
 * bytes are then written to a file under DownloadManager.downloadDir. onPostExecute and
 * onProgressUpdate forward to notifyResult and notifyProgress, which call the listener on the UI
 * thread.
 */
package com.sollanex.lian.client.manager;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

class DownloadTask extends AsyncTask<Void, Integer, Void> {

	private final DownloadTaskListener listener;
	private final String url;
	/**
	 * Set on the background thread and read in notifyResult, where null means success.
	 */
	Throwable error;
	final DownloadManager manager;

	DownloadTask(DownloadManager manager, String url, DownloadTaskListener listener) {
		this.manager = manager;
		this.url = url;
		this.listener = listener;
	}

	protected Void download(Void... params) {
		HttpURLConnection httpConnection = null;
		Timer timer = null;
		try {
			URL httpUrl = new URL(url);
			timer = new Timer();
			httpConnection = (HttpURLConnection) httpUrl
					.openConnection();
			httpConnection.setConnectTimeout(10 * 1000);
			httpConnection.connect();

			if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = httpConnection.getInputStream();
				int totalSize = httpConnection.getContentLength();
				Log.e("totalSize", "totalSize>>>>>>>>>>>>>>>>" + totalSize);
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] bytes = new byte[8192];
				timer.schedule(new ProgressTimerTask(this, buffer, totalSize), 0,
						500);
				int len = 0;
				while ((len = inputStream.read(bytes)) != -1) {
					buffer.write(bytes, 0, len);
				}
				timer.cancel();

				// The name comes from File(url).getName(), the text after the last '/'. A URL
				// ending in "/app.apk" is saved as downloadDir + "app.apk".
				File file = new File(DownloadManager.downloadDir
						+ new File(url).getName());
				byte[] fileBytes = buffer.toByteArray();
				FileOutputStream outputStream = new FileOutputStream(file);
				outputStream.write(fileBytes);
				outputStream.close();
				buffer.close();
				inputStream.close();
			} else {
				// A non-200 response is recorded as an error rather than thrown, so onPostExecute
				// reports it through onFailure.
				error = new IOException("HTTP " + httpConnection.getResponseCode());
			}
		} catch (Throwable e) {
			e.printStackTrace();
			error = e;
		} finally {
			if (timer != null) timer.cancel();
			if (httpConnection != null) httpConnection.disconnect();
		}
		return null;
	}

	protected void notifyResult(Void result) {
		super.onPostExecute(result);
		if (error != null) {
			listener.onFailure(error);
		} else {
			listener.onSuccess(url);
		}
	}

	protected void notifyProgress(Integer... values) {
		super.onProgressUpdate(values);
		// values[0] is the bytes read so far and values[1] the content length, in the order
		// ProgressTimerTask passes them.
		listener.onProgress(values[0], values[1]);
	}

	// publishProgress is protected, so the timer task reports through here
	void reportProgress(Integer... values) {
		publishProgress(values);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return download(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		listener.onCancel();
	}

	@Override
	protected void onPostExecute(Void result) {
		notifyResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listener.onStart();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		notifyProgress(values);
	}

}
