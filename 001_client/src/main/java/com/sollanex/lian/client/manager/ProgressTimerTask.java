/*
 * Timer task that, on each run, reports the current size of the shared download buffer and the
 * content length to its DownloadTask, which publishes them as progress.
 */
package com.sollanex.lian.client.manager;

import java.io.ByteArrayOutputStream;
import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

	private final ByteArrayOutputStream stream;
	private final int contentLength;
	final DownloadTask task;

	ProgressTimerTask(DownloadTask task, ByteArrayOutputStream stream,
			int contentLength) {
		this.task = task;
		this.stream = stream;
		this.contentLength = contentLength;
	}

	@Override
	public void run() {
		task.reportProgress(stream.size(), contentLength);
	}
}
