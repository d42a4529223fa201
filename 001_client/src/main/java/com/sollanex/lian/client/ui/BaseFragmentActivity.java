/*
 * Fragment-hosting counterpart of BaseActivity. It sets the layout, runs initViews, shows toasts
 * through a Handler and reports pause and resume to MobclickAgent. The home button always finishes
 * the screen.
 */
package com.sollanex.lian.client.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.umeng.analytics.MobclickAgent;

@SuppressLint({ "NewApi", "HandlerLeak" })
public abstract class BaseFragmentActivity extends SherlockFragmentActivity{

	private void setupActionBar() {
		// HomeActivity alone gets no Up button.
		if (this instanceof HomeActivity) {
			return;
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// Show the Up button in the action bar.
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}
	
	/** 内嵌Handler, 用于在线程中和UI线程通信, 显示文本 */
	protected Handler  handler = new Handler();
	/**
	 * 获取屏幕的开发布局id
	 * 
	 * @return 布局文件的资源id
	 */
	protected abstract int getLayoutId();
	
	/**
	 * 提示信息
	 * 
	 * @param message
	 *            消息内容
	 */
	public void showMessage(CharSequence message) {
		// Posting lets any thread call this. ToastRunnable then runs on the thread whose looper
		// created the handler, which is the thread that built the activity.
		handler.post(new ToastRunnable(this, message));
	}
	
	/**
	 * 初始化界面控件
	 */
	protected abstract void initViews();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setupActionBar();
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initViews();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Unlike BaseActivity, every subclass simply finishes here, with no give-up prompt and no
		// return home.
		case android.R.id.home:
			//捕获点击在ActionBar上面的返回图标的事件
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
