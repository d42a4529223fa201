package com.sollanex.lian.client.manager;

import java.io.File;

/**
 * 下载回调
 *
 */
public interface DownloadListener {

	/**
	 * 下载进度通知
	 * 
	 * @param position 当前进度
	 * @param total 总进度
	 */
	void onProgress(int position, int total);

	/**
	 * 下载结束
	 * 
	 * @param file 文件
	 * @return true表示自定义处理文件，false表示交由管理器安装
	 */
	boolean onFinish(File file);

	/**
	 * 下载出现错误
	 * 
	 * @param err 错误信息
	 */
	void onError(Throwable err);

}
