/*
 * Opens a list dialog of the activity's open amounts, each labelled with a yen prefix. The picked
 * label goes to AmountItemClickListener, which writes it into the activity's amount field.
 */
package com.sollanex.lian.client.ui;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class AmountDialogClickListener implements View.OnClickListener {

	final MobilePickInputActivity activity;

	AmountDialogClickListener(MobilePickInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final List<String> amounts = new ArrayList<String>();
		// Labels keep the order of openAmounts, so a dialog index points at the same amount.
		for (String amount : activity.openAmounts) {
			amounts.add("¥" + amount);
		}

		new AlertDialog.Builder(activity)
				.setTitle("开卡金额")
				.setItems(amounts.toArray(new String[0]),
						new AmountItemClickListener(this, amounts)).show();
	}
}
