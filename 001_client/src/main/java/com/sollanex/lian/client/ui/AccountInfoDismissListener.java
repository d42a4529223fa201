/*
 * Closes the clicked dialog and then finishes the account-info edit activity, whatever button or
 * item triggered the click.
 */
package com.sollanex.lian.client.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class AccountInfoDismissListener implements OnClickListener {
	private final AccountInfoEditActivity activity;

	AccountInfoDismissListener(AccountInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
