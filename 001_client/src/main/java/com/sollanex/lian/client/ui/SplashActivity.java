package com.sollanex.lian.client.ui;

import android.app.AlertDialog;
import android.os.Handler;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.manager.DownloadListener;
import com.sollanex.lian.client.manager.UpgradeManager;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;

import java.io.File;

/**
 * 启动页: 检查新版本, 有新版本时询问并下载安装, 否则稍后进入欢迎页(首次启动)或主页.
 */
public class SplashActivity extends BaseActivity implements DownloadListener {

	UpgradeManager upgradeManager;

	Handler handler;

	/** 延时进入下一页面 */
	Runnable launchRunnable;

	/** 下载新版本的进度对话框 */
	private AsyncTaskDialog downloadDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	protected void initViews() {
		upgradeManager = new UpgradeManager(this, this);
		handler = new Handler();
		launchRunnable = new SplashNavigationRunnable(this);
		new SplashLoadTask(this).execute();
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
			new AlertDialog.Builder(this).setTitle(R.string.version_upgrade_title)
					.setMessage(R.string.version_upgrade_message).setCancelable(false)
					.setPositiveButton(R.string.confirm, new SplashRetryClickListener(this))
					.setNegativeButton(R.string.cancel, new SplashExitClickListener(this)).show();
			break;
		case 3:
			downloadDialog = new AsyncTaskDialog(this, new SplashInitCallback(this));
			downloadDialog.setLoadingText(getString(R.string.download_upgrade));
			downloadDialog.setCancelable(false);
			downloadDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onProgress(int position, int total) {
		downloadDialog.setLoadingText(getString(R.string.download_progress, position * 100 / total));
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
		showMessage(err.getMessage());
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the splash early must not open the next screen later.
		handler.removeCallbacks(launchRunnable);
	}
}
