/*
 * Loads the service options for the phone number and the open amounts in the background. It then
 * fills the services table with two check boxes per row and shows the first amount with a yen
 * prefix. The socket client is closed when the dialog is dismissed.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.TableRow;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class InputLoadTask implements TaskCallback {

	final MobilePickInputActivity activity;

	InputLoadTask(MobilePickInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		activity.serviceOptions = activity.comboManager.getServiceOptions(activity.phoneNumber);
		activity.openAmounts = activity.comboManager.getOpenAmounts();
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable e) {
		if (e == null) {
			int size = activity.serviceOptions.size();
			// with an odd count the last row holds a single entry
			boolean standalone = size % 2 != 0;
			for (int i = 0; i < size; i += 2) {
				TableRow row = activity.createServiceRow();
				if (standalone) {
					// With 5 options, i runs 0, 2 and 4. The rows get options 0–1 and 2–3, and
					// then option 4 alone.
					if (i == (size - 1)) {
						View first = activity.createServiceCheckBox(
								activity.serviceOptions.get(i),
								standalone);
						row.addView(first);
					} else {
						View first = activity.createServiceCheckBox(
								activity.serviceOptions.get(i),
								standalone);
						View second = activity.createServiceCheckBox(
								activity.serviceOptions.get(i + 1),
								standalone);
						row.addView(first);
						row.addView(second);
					}
				} else {
					// With an even count, i + 1 is always below size, so each row gets two boxes.
					// With zero options no row is added.
					View first = activity.createServiceCheckBox(
							activity.serviceOptions.get(i), standalone);
					View second = activity.createServiceCheckBox(
							activity.serviceOptions.get(i + 1),
							standalone);
					row.addView(first);
					row.addView(second);
				}
				activity.servicesTable.addView(row);
			}
			// At least one open amount is needed here.
			activity.amountView.setText("¥" + activity.openAmounts.get(0));
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		SocketClient.getInstance().close();
	}
}
