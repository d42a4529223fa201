/*
 * Stand-in for the UnionPay mobile payment SDK class of the same name (vendor jar, served by no
 * registry). Like the real one it returns PLUGIN_NOT_FOUND when the plugin package is not
 * installed. Otherwise the plugin answers the caller's onActivityResult (request code 10) with the
 * extra "pay_result": "cancel" (unpaid), unless a test has set payResult itself.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_FOUND = -1;

	/** What the plugin answers; only a test sets "success". */
	public static String payResult = "cancel";

	public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
		try {
			context.getPackageManager().getPackageInfo("com.unionpay.uppay", 0);
		} catch (PackageManager.NameNotFoundException e) {
			return PLUGIN_NOT_FOUND;
		}
		final Activity activity = (Activity) context;
		final Intent data = new Intent().putExtra("pay_result", payResult);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(activity, 10, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return PLUGIN_VALID;
	}
}
