/*
 * UnionPay channel of the payment screen. It offers to install the bundled UnionPay plugin when
 * the screen resumes without it and starts the payment with the loaded order id. The plugin's
 * pay_result extra becomes the command passed to onSubmit.
 */
package com.sollanex.tkb.pay.ui;

import android.content.Intent;

import com.sollanex.tkb.pay.R;
import com.sollanex.tkb.pay.manager.Globals;
import com.sollanex.tkb.pay.utils.Utils;
import com.unionpay.UPPayAssistEx;

public class PayPluginUnionpayActivity extends PayPluginActivity {

	@Override
	public int getBankIcon() {
		return R.drawable.ic_payplug_nuion;
	}

	@Override
	public int getBankCode() {
		return BANK_ID_UP;
	}

	@Override
	public String getBankName() {
		return getString(R.string.bank_unionpay);
	}
	
	@Override
	public void toPay() {
		int error = UPPayAssistEx.startPay(this, null, null, mTradeInfo.orderId, Globals.getMode());
		// -1: 未安装银联支付插件
		if (error == -1) {
			install("UPPayPluginExPro2.1.4.apk");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// When the plugin is missing, findViews loads nothing and this prompt is what the user
		// sees; either button ends the screen.
		if (!isCanPay()) {
			install("UPPayPluginExPro2.1.4.apk");
		}
	}

	@Override
	protected boolean isCanPay() {
		return Utils.isPackageExist(getPackageManager(), "com.unionpay.uppay");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stays RESULT_CANCEL (not paid) when there is no data or pay_result is unrecognised.
		// "fail" maps to RESULT_FAIL, which onSubmit also treats as not paid.
		int cmd = RESULT_CANCEL;
		// Example: pay_result "SUCCESS" matches case-insensitively, so cmd becomes RESULT_SUCCESS
		// and onSubmit starts the server check.
		if (data != null) {
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				cmd = RESULT_SUCCESS;
			} else if (str.equalsIgnoreCase("fail")) {
				cmd = RESULT_FAIL;
			} else if (str.equalsIgnoreCase("cancel")) {
				cmd = RESULT_CANCEL;
			}
		}
		onSubmit(cmd, null);
	}

}
