/*
 * Entry screen of the payment flow. It stores the caller's flags and purchase details in
 * ServiceApplication, checks for an app update in the background, and then either guides the user
 * through downloading and installing the update or opens BanksActivity. The bank screen's result
 * is passed back to the caller, and any failure or cancel ends the activity.
 */
package com.sollanex.tkb.pay.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.sollanex.tkb.pay.R;
import com.sollanex.tkb.pay.manager.PayManager;
import com.sollanex.tkb.pay.manager.UpgradeManager;
import com.sollanex.tkb.pay.ui.view.AsyncTaskDialog;

import java.io.File;
import java.util.ArrayList;

public class LoadingActivity extends BaseActivity implements UpgradeManager.OnUpgradeStatusListener {
	static final String ACTION = "com.sollanex.tkb.client.action.PAY";
	
	protected PayManager mPay;
	protected UpgradeManager mUpgrade;
	private AsyncTaskDialog mDialog;
	private String mSeqNo;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_loading;
	}

	@Override
	protected void findViews() {
		mSeqNo = getIntent().getStringExtra(EXTRA_SEQNO);
		ServiceApplication application = ((ServiceApplication) getApplication());
		// These values are kept in ServiceApplication so that BanksActivity can read them when it
		// builds its list.
		application.setIsTest(getIntent().getBooleanExtra(EXTRA_ISTEST, false));
		application.setSztFlag(getIntent().getBooleanExtra(EXTRA_SZTFLAG, false));
		application.setBocFlag(getIntent().getBooleanExtra(EXTRA_BOCFLAG, false));
		application.setMoney(getIntent().getIntExtra("EXTRA_MONEY", 0));
		application.setGoods(getIntent().getStringExtra("EXTRA_GOODS"));
		application.setGoodsCode(getIntent().getStringExtra("EXTRA_GOODS_CODE"));
		application.setServiceCode(getIntent().getStringExtra("EXTRA_SERVICE_CODE"));
		// Without a sequence number nothing else runs, and the dialog cannot be cancelled, so its
		// button is the only way out, which finishes the activity.
		if (TextUtils.isEmpty(mSeqNo)) {
			new AlertDialog.Builder(this)
			.setTitle(R.string.app_name)
			.setMessage(R.string.seqno_is_null)
			.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			})
			.setCancelable(false)
			.show();
		}else{
			Log.i("Pay", "seqNo:" + mSeqNo);
			mPay = new PayManager(mSeqNo);
			mUpgrade = new UpgradeManager(this, this);
			ImageView img = (ImageView) findViewById(R.id.icon);
			// The layout's icon drawable must be an AnimationDrawable, or this cast fails.
			AnimationDrawable ad = (AnimationDrawable) img.getDrawable();
			ad.start();
			// The update check runs off the main thread; true leads to the upgrade prompt, and
			// false goes on to the bank list.
			new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... params) {
					return mUpgrade.checkUpdate();
				}
				
				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					if(result){
						showUpgradeNoticeDialog();
					}else{
						obtainBanks();
					}
				}
			}.execute();
		}
	}

	/**
	 * If cause is set, its message is shown and the activity finishes; otherwise BanksActivity
	 * opens with the sequence number in a Bundle, matching its getExtras() read.
	 */
	void obtainBanks(){
		new AsyncTask<Void, Void, ArrayList<ResolveInfo>>() {
			Throwable cause;

			@Override
			protected ArrayList<ResolveInfo> doInBackground(Void... params) {
				ArrayList<ResolveInfo> banks = null;
				return banks;
			}

			@Override
			protected void onPostExecute(java.util.ArrayList<ResolveInfo> result) {
				if (cause != null) {
					showToast(cause.getMessage());
					finish();
				} else {
					Intent intent = new Intent();
					intent.setClass(LoadingActivity.this, BanksActivity.class);
					Bundle data = new Bundle();
					data.putString(EXTRA_SEQNO, mSeqNo);
					intent.putExtras(data);
					startActivityForResult(intent, 0);
				}
			}

		}.execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the bank screen's result code and data back to this activity's caller unchanged.
		setResult(resultCode, data);
		finish();
	}

	/**
	 * Confirming starts the download dialog, and cancelling ends the payment flow by finishing the
	 * activity.
	 */
	void showUpgradeNoticeDialog(){
		new AlertDialog.Builder(this)
			.setTitle(R.string.version_upgrade_title)
			.setMessage(R.string.version_upgrade_message)
			.setCancelable(false)
			.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					showUpgradeDownDialog();
				}
			})
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			}).show();
	}
	
	/**
	 * The dialog cannot be cancelled; it runs syncRequest, and progress, errors and completion
	 * come back through the OnUpgradeStatusListener methods below.
	 */
	void showUpgradeDownDialog(){
		mDialog = new AsyncTaskDialog(this);
		mDialog.setAuto(false);
		mDialog.setCancelable(false);
		mDialog.setMessage(getString(R.string.download_upgrade));
		mDialog.setOnProgressListener(new AsyncTaskDialog.OnProgressListener() {
			@Override
			public void onTransaction(AsyncTaskDialog dialog) throws Throwable {
				mUpgrade.syncRequest();
			}
			@Override
			public void onDismiss(AsyncTaskDialog dialog) {}
			@Override
			public void onComplete(AsyncTaskDialog dialog, Throwable cause) {}
		});
		mDialog.show();
	}

	@Override
	public void onProgress(int progress, int max) {
		StringBuffer sb = new StringBuffer();
		// Uses integer math, so 512 of 2048 gives 25%; max must be greater than zero.
		sb.append("正在下载...").append(progress*100/max).append("%");
		mDialog.setMessage(sb.toString());
	}

	@Override
	public void onError(Throwable cause) {
		finish();
	}

	@Override
	public boolean onComplete(File file) {
		// The downloaded APK is handed to the installer and the payment flow ends.
		mUpgrade.installApk(file);
		finish();
		return true;
	}

}
