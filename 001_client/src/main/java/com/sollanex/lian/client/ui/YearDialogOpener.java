/*
 * Opens a list dialog for choosing one to five years on GLBroadbandInfoActivity. The chosen index
 * goes to YearSelectListener, which reaches the activity through this opener.
 */
package com.sollanex.lian.client.ui;

import android.app.AlertDialog;
import android.view.View;

class YearDialogOpener implements View.OnClickListener {
	final GLBroadbandInfoActivity activity;

	YearDialogOpener(GLBroadbandInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Item index 0-4 becomes 1-5 years in YearSelectListener (which + 1).
		final String[] items = new String[] { "1年", "2年", "3年", "4年", "5年" };

		// A new dialog and listener are built on every click.
		new AlertDialog.Builder(activity).setTitle("选择年限").setItems(items, new YearSelectListener(this))
				.show();
	}
}
