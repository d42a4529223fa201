/*
 * Base for screens that offer a new version. A subclass builds the prompt with upgradeQuestion,
 * starts the download through upgradeManager, and gets the download callbacks here. upgradeDialog
 * must be assigned before the first onProgress call, which writes to it directly.
 */
package com.sollanex.lian.client.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.manager.DownloadListener;
import com.sollanex.lian.client.manager.UpgradeManager;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;

import java.io.File;

/**
 * 启动页和"更多"共用的新版本检查: 询问是否下载, 下载进度显示在upgradeDialog上.
 */
abstract class UpgradeActivity extends BaseActivity implements DownloadListener {

	UpgradeManager upgradeManager;
	/** 检查或下载新版本的对话框, 显示下载进度 */
	AsyncTaskDialog upgradeDialog;

	/** 新版本提示: 确定则confirm, 取消则cancel */
	AlertDialog.Builder upgradeQuestion(DialogInterface.OnClickListener confirm,
			DialogInterface.OnClickListener cancel) {
		// Only a Builder is returned, so the caller decides when to show it.
		return new AlertDialog.Builder(this).setTitle(R.string.version_upgrade_title)
				.setMessage(R.string.version_upgrade_message)
				.setPositiveButton(R.string.confirm, confirm)
				.setNegativeButton(R.string.cancel, cancel);
	}

	@Override
	public void onProgress(int position, int total) {
		// Whole-number percent: 512 of 2048 gives 25. A total of zero throws ArithmeticException.
		upgradeDialog.setMessage(getString(R.string.download_progress, position * 100 / total));
	}

	/**
	 * false: the manager installs the file and closes this screen.
	 */
	@Override
	public boolean onFinish(File file) {
		return false;
	}

	@Override
	public void onError(Throwable err) {
		// Only the error's message is shown, not its type.
		showMessage(err.getMessage());
	}
}
