/*
 * initViews builds the upgrade manager, the handler and the launch runnable, then starts
 * SplashUpgradeCheckTask. That task either opens dialog 2 or posts launchRunnable on handler.
 * Confirming dialog 2 leads to dialog 3, which runs the download through SplashDownloadCallback.
 */
package com.sollanex.lian.client.ui;

import android.os.Handler;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.manager.UpgradeManager;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;

/**
 * 启动页: 检查新版本, 有新版本时询问并下载安装, 否则稍后进入欢迎页(首次启动)或主页.
 */
public class SplashActivity extends UpgradeActivity {

	Handler handler;

	/** 延时进入下一页面 */
	Runnable launchRunnable;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	protected void initViews() {
		// Must exist before the check task starts, because its doInBackground calls checkUpgrade
		// on this manager.
		upgradeManager = new UpgradeManager(this, this);
		// Set before the task runs, since onPostExecute posts to it and onDestroy removes from it.
		handler = new Handler();
		launchRunnable = new SplashNavigationRunnable(this);
		new SplashUpgradeCheckTask(this).execute();
	}

	boolean isFirstLaunch() {
		return new Preferences(this, Preferences.APPINFO).isFirstIn();
	}

	/**
	 * 2: 新版本提示, 确定则下载, 取消则退出; 3: 下载新版本.
	 */
	void createDialog(int id) {
		switch (id) {
		case 2:
			upgradeQuestion(new SplashUpgradeConfirmListener(this), new SplashExitClickListener(this))
					.setCancelable(false).show();
			break;
		case 3:
			// Kept in upgradeDialog, the field this class inherits from UpgradeActivity.
			upgradeDialog = new AsyncTaskDialog(this, new SplashDownloadCallback(this));
			upgradeDialog.setMessage(getString(R.string.download_upgrade));
			upgradeDialog.setCancelable(false);
			upgradeDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(Throwable err) {
		super.onError(err);
		// After the base handling, any reported error closes the splash screen.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the splash early must not open the next screen later.
		handler.removeCallbacks(launchRunnable);
	}
}
