/*
 * Queries water records for the activity's subtable number, account number and purchase amount in
 * a dialog task, then opens the payment detail with the returned strings. Success also marks the
 * agreement as checked; an error opens nothing. Closing the dialog closes the shared socket
 * client.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.WaterRechargeService;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

import java.util.ArrayList;

class WaterPaymentLoadTask implements TaskCallback {
	
	ArrayList<String> results;
	final WaterPaymentActivity activity;

	WaterPaymentLoadTask(WaterPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog task) throws ClientException {
		// Results are kept in a field so onComplete can pass them to the detail page.
		results = new WaterRechargeService().queryWaterRecords(activity.subtableNum, activity.accountNum, activity.buyAmount);
	}

	@Override
	public void onComplete(AsyncTaskDialog task, Throwable throwable) {
		if(throwable==null){
			activity.agreementChecked = true;
			WaterPaymentActivity.startPaymentDetail(activity, results);
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog task) {
		SocketClient.getInstance().close();
	}
}
