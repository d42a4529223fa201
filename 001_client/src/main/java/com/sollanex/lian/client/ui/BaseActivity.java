/*
 * Gives screens a shared Up-button setup, a message channel to the UI thread and a common
 * home-button policy. Screens named in onMenuItemSelected get special handling: result and record
 * lists return home, and order-flow screens ask before giving up. Every other screen simply
 * finishes.
 */
package com.sollanex.lian.client.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.sollanex.lian.client.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Base for these screens. It sets the layout, creates handler, then calls initViews, and
 * reports pause and resume to MobclickAgent.
 */
@SuppressLint("HandlerLeak")
public abstract class BaseActivity extends SherlockActivity {
	/**
	 * Splash and welcome screens get no Up button.
	 */
	private void setupActionBar() {
		if (this instanceof SplashActivity || this instanceof WelcomeActivity) {
			return;
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// Show the Up button in the action bar.
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	/** 内嵌Handler, 用于在线程中和UI线程通信, 显示文本 */
	protected Handler handler;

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
		Message msg = new Message();
		// MessageHandler receives this with what set to 2 and the text in obj.
		msg.what = 2;
		msg.obj = message;
		// handler is created in onCreate, so calling this earlier throws
		// NullPointerException.
		handler.sendMessage(msg);
	}

	/**
	 * 显示确认对话框
	 * 
	 * @param title
	 *            标题
	 * @param msg
	 *            内容
	 */
	protected void showConfirmDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title).setMessage(msg)
				.setPositiveButton("确定", new BaseExitClickListener(this))
				.setNegativeButton("取消", new DialogCancelListener(this))
				.create().show();
	}

	/**
	 * 初始化界面控件
	 */
	protected abstract void initViews();

	/**
	 * 提示信息
	 * 
	 * @param resId
	 *            消息内容
	 */
	public void showMessageRes(int resId) {
		showMessage(this.getText(resId));
	}

	/**
	 * 返回主页面
	 */
	void goHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		// CLEAR_TOP finishes any screens above an existing HomeActivity in the task, so home comes
		// to the front instead of being stacked again.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setupActionBar();
		super.onCreate(savedInstanceState);
		// The layout is set before initViews, so findViewById finds the views there.
		setContentView(getLayoutId());
		// The handler is created before initViews, so showMessage already works during subclass
		// view setup.
		handler = new MessageHandler(this);
		initViews();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			//捕获点击在ActionBar上面的返回图标的事件
			if (this instanceof RechargeResultActivity || this instanceof RecordListActivity) {
				// Result and record list screens go back to HomeActivity rather than to the
				// previous screen.
				goHome();
			} else if(this instanceof ConfirmOrderActivity || 
					this instanceof SubmitOrderActivity ||
					this instanceof DeviceConfirmOrderActivity ||
					this instanceof DeviceSubmitOrderActivity ||
					this instanceof MobileConfirmOrderActivity ||
					this instanceof MobileSubmitOrderActivity ||
					this instanceof GLBroadbandConfirmActivity ||
					this instanceof MobilePickInputActivity || 
					this instanceof GLBroadbandActivity){
				// Order-flow screens ask for confirmation before leaving a transaction.
				showConfirmDialog(getString(R.string.give_up_transaction), getString(R.string.do_you_give_up_transaction));
			} else {
				finish();
			}
			break;
		}
		// Also defers to super, so the home press is still passed on after the handling above.
		return super.onMenuItemSelected(featureId, item);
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
