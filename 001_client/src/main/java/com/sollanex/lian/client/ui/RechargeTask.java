/*
 * Works out the phone number's carrier and queries the account through that carrier's recharge
 * service. On success it opens the next recharge step for that carrier. The socket client is
 * closed when the dialog is dismissed.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.MobileRechargeServiceFactory;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;
import com.sollanex.lian.client.util.ValidateUtil;

class RechargeTask implements TaskCallback {

	final MobileRechargeActivity activity;

	/**
	 * Set in performTask and read in onComplete; it stays 0 until the task runs.
	 */
	int carrier;

	RechargeTask(MobileRechargeActivity activity) {
		this.activity = activity;
		carrier = 0;
	}

	@Override
	public void performTask(AsyncTaskDialog taskDialog) throws ClientException {
		carrier = ValidateUtil.getCarrierType(activity.phoneNumber);
		// The query result is discarded. Only a ClientException thrown here stops the next step.
		MobileRechargeServiceFactory
				.createService(carrier).queryAccount(activity.phoneNumber);
	}

	@Override
	public void onComplete(AsyncTaskDialog taskDialog, Throwable e) {
		if (e == null) {
			activity.openRecharge1(carrier);
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog taskDialog) {
		SocketClient.getInstance().close();
	}
}
