package com.sollanex.lian.client.manager;

public interface DownloadTaskListener {
	
	/**
	 * Called from onPreExecute, before any bytes are requested.
	 */
	void onStart();
	/**
	 * 更新进度
	 * @param position 当前已完成的字节数
	 * @param length 该内容的总字节大小
	 */
	void onProgress(int position, int length);
	/**
	 * 下载成功
	 * @param url 下载的url
	 */
	void onSuccess(String url);
	/**
	 * 下载失败
	 * @param e 错误异常
	 */
	void onFailure(Throwable e);
	/**
	 * 下载任务被取消
	 */
	void onCancel();

}
