/*
 * Base screen for one bank payment channel. On setup it reads the sequence number from the
 * launching intent and builds a PayManager for it. If the subclass says payment is possible, it
 * loads trade info on a background thread behind a loading dialog and then calls the subclass's
 * toPay. The subclass reports the outcome through onSubmit, which returns the sequence number,
 * order id and bank name and code to the caller and then finishes.
 */
package com.sollanex.tkb.pay.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.sollanex.tkb.pay.R;
import com.sollanex.tkb.pay.manager.PayManager;
import com.sollanex.tkb.pay.model.TradeInfo;
import com.sollanex.tkb.pay.ui.view.AsyncTaskDialog;
import com.sollanex.tkb.pay.utils.Utils;

@SuppressLint("DefaultLocale")
public abstract class PayPluginActivity extends BaseActivity {

	/**
	 * Built once per screen from the sequence number, and cleared whenever one of the progress
	 * dialogs is dismissed.
	 */
	protected PayManager mManager;

	/**
	 * Written on the background thread by obtainTradeId; toPay and onSubmit read it, so both rely
	 * on that load having succeeded.
	 */
	protected TradeInfo mTradeInfo;
	
	private String mSeqNo;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_pay_plugin;
	}

	@Override
	protected void findViews() {

		mSeqNo = getIntent().getStringExtra(EXTRA_SEQNO);
		mManager = new PayManager(mSeqNo);
		// When this is false nothing is loaded here; subclasses handle that case themselves, for
		// instance by offering an install on resume.
		if (isCanPay()) {
			AsyncTaskDialog dialog = new AsyncTaskDialog(this);
			// Not auto, so on completion the dialog closes at once without a status icon, and
			// onComplete decides what happens next.
			dialog.setAuto(false);
			dialog.setCancelable(false);
			dialog.setMessage(getString(R.string.loading));
			dialog.setOnProgressListener(new AsyncTaskDialog.OnProgressListener() {
				@Override
				public void onTransaction(AsyncTaskDialog dialog) throws Throwable {
					mTradeInfo = mManager.obtainTradeId(getBankCode());
				}

				@Override
				public void onDismiss(AsyncTaskDialog dialog) {
					mManager.clear();
				}

				@Override
				public void onComplete(AsyncTaskDialog dialog, Throwable cause) {
					if (cause != null) {
						showToast(cause.getMessage());
						// A failed trade lookup ends the screen with RESULT_CANCELED and no result
						// data.
						setResult(RESULT_CANCELED);
						finish();
					} else {
						toPay();
					}
				}
			});
			dialog.show();
		}
	}

	protected abstract boolean isCanPay();
	
	/**
	 * 提交支付结果，返回给调用方
	 * 
	 * @param cmd RESULT_SUCCESS 表示支付成功，其余表示未成功
	 * @param result
	 */
	protected void onSubmit(int cmd, String result) {
		// Only RESULT_SUCCESS triggers a server check of the order. The result is RESULT_OK when
		// that check returns normally and RESULT_FIRST_USER when it throws, so the caller can tell
		// the two apart.
		switch (cmd) {
		case RESULT_SUCCESS:
			{
				AsyncTaskDialog dialog = new AsyncTaskDialog(this);
				dialog.setCancelable(false);
				dialog.setAuto(false);
				dialog.setOnProgressListener(new AsyncTaskDialog.OnProgressListener() {
					@Override
					public void onTransaction(AsyncTaskDialog dialog) throws Throwable {
						mManager.requestCheck(mTradeInfo.orderId);
					}

					@Override
					public void onDismiss(AsyncTaskDialog dialog) {
						mManager.clear();
					}

					@Override
					public void onComplete(AsyncTaskDialog dialog, Throwable cause) {
						Intent data = new Intent();
						data.putExtra(EXTRA_SEQNO, mSeqNo);
						data.putExtra("EXTRA_ORDERID", mTradeInfo.orderId);
						data.putExtra("EXTRA_BANK_NAME", getBankName());
						data.putExtra("EXTRA_BANK_CODE", getBankCode());
						setResult(cause == null ? RESULT_OK : RESULT_FIRST_USER, data);
						finish();
					}
				});
				dialog.show();
			}
			break;
		default:
			Intent data = new Intent();
			data.putExtra(EXTRA_SEQNO, mSeqNo);
			data.putExtra("EXTRA_ORDERID", mTradeInfo.orderId);
			data.putExtra("EXTRA_BANK_NAME", getBankName());
			data.putExtra("EXTRA_BANK_CODE", getBankCode());
			setResult(RESULT_CANCELED, data);
			finish();
			break;
		}
	}

	/**
	 * Called on the main thread, and only after mTradeInfo has loaded without error.
	 */
	public abstract void toPay();

	public abstract String getBankName();
	
	public abstract int getBankCode();
	
	public abstract int getBankIcon();

	/**
	 * Asks before installing the APK named fileName from the app's assets. Both buttons finish the
	 * screen, and no result is set here, so the caller gets the default RESULT_CANCELED.
	 */
	protected void install(final String fileName) {
		new AlertDialog.Builder(this).setTitle(R.string.app_name).setCancelable(false)
				.setMessage(getString(R.string.un_install_app, getBankName()))
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Utils.install(PayPluginActivity.this, getAssets(), fileName);
						finish();// 强制结束
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				}).show();
	}

}
