/*
 * Confirmation dialog handler for deleting one record: it closes the dialog first, then hands the
 * record it was built with to RecordListActivity.deleteRecord.
 */
package com.sollanex.lian.client.ui;

import android.content.DialogInterface;

import com.sollanex.lian.client.beans.TransactionRecord;

class RecordDeleteConfirmListener implements DialogInterface.OnClickListener {

	final RecordListActivity activity;
	private final TransactionRecord record;

	RecordDeleteConfirmListener(RecordListActivity activity, TransactionRecord record) {
		this.activity = activity;
		this.record = record;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.deleteRecord(record);
	}

}
