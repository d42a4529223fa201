package com.sollanex.tkb.pay.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.chinamworld.electronicpayment.IRemoteClientService;
import com.chinamworld.electronicpayment.json.BOCPAYUtil;
import com.sollanex.tkb.pay.R;
import com.sollanex.tkb.pay.utils.Utils;

@SuppressLint("HandlerLeak")
public class PayPluginBOCActivity extends PayPluginActivity {

	IRemoteClientService mIRemoteService;

	private ServiceConnection serviceConnection;

	/**
	 * Results from BOCPAYUtil arrive here. Any message carrying an object counts as success and
	 * passes its text on; an empty message counts as not paid.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null && msg.obj != null) {
				onSubmit(RESULT_SUCCESS, msg.obj.toString());
			} else {
				onSubmit(RESULT_CANCEL, "");
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		final String MBC_PACKAGENAME = "com.chinamworld.electronicpayment";
		// Runs on every resume, so coming back after installing the app leads to a bind; a binding
		// made on an earlier resume is kept.
		if (serviceConnection != null) return;
		if (Utils.isPackageExist(getPackageManager(), MBC_PACKAGENAME)) {
			serviceConnection = new ServiceConnection() {

				@Override
				public void onServiceDisconnected(ComponentName name) {
				}

				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					// toPay reads this proxy; it stays null until the bind completes.
					mIRemoteService = IRemoteClientService.Stub.asInterface(service);
				}
			};
			Intent intent = new Intent(IRemoteClientService.class.getName());
			intent.setPackage(MBC_PACKAGENAME);
			bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		} else {
			install("BOCmbcsPlugins.apk");
		}
	}

	@Override
	public int getBankIcon() {
		return R.drawable.ic_payplug_boc;
	}

	@Override
	public int getBankCode() {
		// Channel code sent with the trade request and returned to the caller.
		return BANK_ID_BOC;
	}

	@Override
	public String getBankName() {
		return getString(R.string.bank_boc);
	}

	@Override
	public void toPay() {
		BOCPAYUtil.bocPay(mIRemoteService, mHandler, mTradeInfo.orderInfo);
	}

	@Override
	protected boolean isCanPay() {
		return Utils.isPackageExist(getPackageManager(), "com.chinamworld.electronicpayment");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (serviceConnection != null) unbindService(serviceConnection);
	}
}
