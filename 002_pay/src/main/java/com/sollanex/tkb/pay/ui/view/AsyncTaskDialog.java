/*
 * Modal progress dialog that runs the listener's onTransaction on a background AsyncTask when
 * shown, then reports completion on the main thread. In auto mode it swaps the spinner for a right
 * or wrong icon and closes itself a second later; otherwise it closes at once. Dismissing it
 * cancels a task that is still running and calls the listener's onDismiss.
 */
package com.sollanex.tkb.pay.ui.view;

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

import com.sollanex.tkb.pay.R;

public class AsyncTaskDialog extends Dialog {

	private OnProgressListener mListener;

	private ImageView progress;
	private TextView message;

	private CharSequence mText;

	private AsyncTask<Void, Void, Boolean> mTask;
	
	private Handler mHandler;

	private boolean mIsAuto;

	public AsyncTaskDialog(Context context) {
		super(context, R.style.Theme_Dialog_NoTitle);
		mHandler = new Handler();
		mIsAuto = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dialog_progress);
		
        progress = (ImageView) findViewById(R.id.progress_bar);
        message = (TextView) findViewById(R.id.message_textview);
        
        // Cancelling a running task makes AsyncTask skip onPostExecute, so onComplete is not
        // called for a dialog dismissed mid-task.
        setOnDismissListener(new OnDismissListener() {		
			@Override
			public void onDismiss(DialogInterface dialog) {
				if  (mTask != null && !mTask.isCancelled()) {
					mTask.cancel(true);
				}
				mListener.onDismiss(AsyncTaskDialog.this);
			}
		});
	}

	/**
	 * Before the first show the views don't exist yet, so the text is only stored and show applies
	 * it.
	 */
	public AsyncTaskDialog setMessage(CharSequence text) {
		mText = text;
		if (message != null) message.setText(mText);
		return this;
	}

	public AsyncTaskDialog setOnProgressListener(OnProgressListener listener) {
		this.mListener = listener;
		return this;
	}

	public AsyncTaskDialog setAuto(boolean auto) {
		this.mIsAuto = auto;
		return this;
	}

	@Override
	public void show() {

		// The task starts before super.show(), so the listener must already be set; onTransaction
		// runs off the main thread.
		mTask = new AsyncTask<Void, Void, Boolean>() {

			Throwable cause;

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					mListener.onTransaction(AsyncTaskDialog.this);
					return true;
				} catch (Throwable e) {
					e.printStackTrace();
					// Kept for onComplete; it stays null when onTransaction returns normally.
					cause = e;
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				autoShow(result);
				mListener.onComplete(AsyncTaskDialog.this, cause);
			}
			
		}.execute();

		super.show();

		if (!TextUtils.isEmpty(mText)) {
			message.setText(mText);
			message.setVisibility(View.VISIBLE);
		} else {
			message.setVisibility(View.GONE);
		}

		// The progress image's drawable must be an AnimationDrawable, or this cast throws; an
		// earlier auto completion left a status icon there.
		progress.setImageResource(R.drawable.progress_anim);
		AnimationDrawable anim = (AnimationDrawable) progress.getDrawable();
		anim.start();

	}

	class DelayedRunnable implements Runnable {
		
		Throwable cause;
		
		@Override
		public void run() {
			if (isShowing()) {
				dismiss();
			}
		}
	}

	/**
	 * Example: in auto mode with result false, this shows status_icon_wrong, hides the message and
	 * posts a DelayedRunnable for 1000 ms, which dismisses only if the dialog is still showing.
	 */
	private void autoShow(Boolean result) {
		if (mIsAuto) {
			// 显示图标
			int resId = R.drawable.status_icon_right;
			if (!result) {
				resId = R.drawable.status_icon_wrong;
			}
			progress.setImageResource(resId);
			message.setVisibility(View.GONE);
			// 延迟关闭对话框
			mHandler.postDelayed(new DelayedRunnable(), 1000);
		} else {
			dismiss();
		}
	}

	/**
	 * 异步任务处理监听
	 */
	public interface OnProgressListener {
		/**
		 * 在后台线程中执行任务
		 * 
		 * @param dialog
		 * @throws Throwable
		 */
		void onTransaction(AsyncTaskDialog dialog) throws Throwable;

		/**
		 * 任务完成
		 * 
		 * @param dialog
		 * @param cause
		 */
		void onComplete(AsyncTaskDialog dialog, Throwable cause);

		void onDismiss(AsyncTaskDialog dialog);
	}
}
