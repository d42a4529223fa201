/*
 * Stand-in for the Bank of China e-payment SDK class of the same name (served by no registry).
 * bocPay answers unpaid: it posts a message whose obj is null to the handler, unless a test has
 * set payAnswer, which is then posted as msg.obj.
 */
package com.chinamworld.electronicpayment.json;

import android.os.Handler;

import com.chinamworld.electronicpayment.IRemoteClientService;

public class BOCPAYUtil {

	/** The answer the bank app gives; only a test sets it. */
	public static String payAnswer;

	public static void bocPay(IRemoteClientService service, Handler handler, String orderInfo) {
		handler.obtainMessage(0, payAnswer).sendToTarget();
	}
}
