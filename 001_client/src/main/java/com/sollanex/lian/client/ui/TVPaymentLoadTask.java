/*
 * Loads the cable TV account and its products for the activity's contract account in a dialog
 * task, then opens the payment page with both. The fields carry the results from performTask to
 * onComplete. On success it also marks the agreement as accepted; after an error nothing opens.
 * Closing the dialog closes the shared socket client.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.beans.TVAccount;
import com.sollanex.lian.client.beans.TVProduct;
import com.sollanex.lian.client.manager.CableTvService;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

import java.util.ArrayList;

class TVPaymentLoadTask implements TaskCallback {
	
	TVAccount account;
	ArrayList<TVProduct> products;
	final TVPaymentActivity activity;

	TVPaymentLoadTask(TVPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog task) {
		CableTvService service = new CableTvService();
		account = service.getAccount(activity.contractAccount);
		products = service.getProducts(activity.contractAccount);
	}

	@Override
	public void onComplete(AsyncTaskDialog task, Throwable throwable) {
		if(throwable==null){
			activity.agreed = true;
			activity.openPaymentPage(
					account,
					products);
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog task) {
		SocketClient.getInstance().close();
	}
}
