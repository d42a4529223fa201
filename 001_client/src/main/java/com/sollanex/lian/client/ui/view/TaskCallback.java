package com.sollanex.lian.client.ui.view;

/**
 * 异步任务回调, 由AsyncTaskDialog调用
 */
public interface TaskCallback {

	/**
	 * 在后台线程中执行任务; 每次show都会执行一次
	 */
	void performTask(AsyncTaskDialog dialog) throws Exception;

	/**
	 * 任务结束后在UI线程中调用; cause为null表示成功
	 */
	void onComplete(AsyncTaskDialog dialog, Throwable cause);

	/**
	 * 对话框关闭时调用
	 */
	void onDismiss(AsyncTaskDialog dialog);
}
