/*
 * Dialog button handler that tells the record list adapter its data changed, so the list redraws,
 * and then closes the dialog.
 */
package com.sollanex.lian.client.ui;

import android.content.DialogInterface;

class RecordListRefreshClickListener implements DialogInterface.OnClickListener {

	final RecordListActivity activity;

	RecordListRefreshClickListener(RecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}

}
