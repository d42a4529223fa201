/*
 * A TaskCallback supplies the work and must be set, by constructor or setTask, before show. Each
 * show builds a fresh AsyncTask, so one dialog can run its callback again. The task starts before
 * super.show(), but onPostExecute runs later on the main thread, after onCreate has found the
 * views it uses.
 */
package com.sollanex.lian.client.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollanex.lian.client.R;

/**
 * Progress dialog that runs performTask on a background AsyncTask on each show, then calls
 * onComplete (cause null on success) on the main thread, shows a tick or cross for one second and
 * closes. Every dismissal cancels a running task and calls onDismiss.
 */
public class AsyncTaskDialog extends Dialog {

	private TaskCallback mCallback;

	private ImageView progress;
	private TextView message;

	private CharSequence mText;

	private AsyncTask<Void, Void, Throwable> mTask;

	private Handler mHandler;

	public AsyncTaskDialog(Context context) {
		super(context, R.style.Theme_Dialog_NoTitle);
		mHandler = new Handler();
	}

	public AsyncTaskDialog(Context context, TaskCallback callback) {
		this(context);
		mCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_progress);

		progress = (ImageView) findViewById(R.id.progress_bar);
		message = (TextView) findViewById(R.id.message_textview);

		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Cancelling with interrupt lets Back stop the work early; a cancelled AsyncTask
				// skips onPostExecute, so onComplete is then not called.
				if (mTask != null && !mTask.isCancelled()) {
					mTask.cancel(true);
				}
				mCallback.onDismiss(AsyncTaskDialog.this);
			}
		});
	}

	public void setTask(TaskCallback callback) {
		mCallback = callback;
	}

	public void setMessage(String text) {
		mText = text;
		if (message != null) {
			message.setText(mText);
			message.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void show() {

		// Every show creates a new task, because an AsyncTask can be executed only once.
		mTask = new AsyncTask<Void, Void, Throwable>() {

			@Override
			protected Throwable doInBackground(Void... params) {
				try {
					mCallback.performTask(AsyncTaskDialog.this);
					return null;
				} catch (Throwable e) {
					e.printStackTrace();
					return e;
				}
			}

			@Override
			protected void onPostExecute(Throwable cause) {
				super.onPostExecute(cause);
				// The tick or cross is set before onComplete, so the callback can still change the
				// message it leaves shown.
				autoShow(cause);
				mCallback.onComplete(AsyncTaskDialog.this, cause);
			}

		}.execute();

		super.show();

		progress.setImageResource(R.drawable.progress_loading);
		if (!TextUtils.isEmpty(mText)) {
			message.setText(mText);
			message.setVisibility(View.VISIBLE);
		} else {
			message.setVisibility(View.GONE);
		}

		// The cast requires progress_loading to be an animation drawable.
		AnimationDrawable anim = (AnimationDrawable) progress.getDrawable();
		anim.start();
	}

	class DelayedRunnable implements Runnable {

		@Override
		public void run() {
			// The user or the callback may already have closed the dialog within the second.
			if (isShowing()) {
				dismiss();
			}
		}
	}

	/**
	 * Example: a cause whose message is "timeout" shows the cross with "timeout"; a cause with no
	 * message shows only the cross. Either way the dialog closes about one second later.
	 */
	private void autoShow(Throwable cause) {
		// 显示图标; 失败时显示错误信息
		if (cause == null) {
			progress.setImageResource(R.drawable.status_icon_right);
			message.setVisibility(View.GONE);
		} else {
			progress.setImageResource(R.drawable.status_icon_wrong);
			if (!TextUtils.isEmpty(cause.getMessage())) {
				message.setText(cause.getMessage());
				message.setVisibility(View.VISIBLE);
			} else {
				message.setVisibility(View.GONE);
			}
		}
		// 延迟关闭对话框
		mHandler.postDelayed(new DelayedRunnable(), 1000);
	}
}
