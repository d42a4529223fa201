/*
 * Drives the gas account lookup run by an AsyncTaskDialog. performTask stores the queried account
 * on the activity, success marks the agreement accepted and opens payment details, and onDismiss
 * closes the SocketClient returned by getInstance.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.GasService;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class GasPaymentTaskListener implements TaskCallback {

	private final GasPaymentActivity activity;

	GasPaymentTaskListener(GasPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		GasService service = new GasService();
		activity.accountInfo = service.queryGasAccount(activity.contractAccount);
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable error) {
		// On failure nothing is changed here, so agreementAccepted keeps its previous value.
		if (error == null) {
			activity.agreementAccepted = true;
			activity.openPaymentDetail();
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		SocketClient.getInstance().close();
	}

}
