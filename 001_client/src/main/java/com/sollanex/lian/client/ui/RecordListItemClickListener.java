/*
 * Opens the detail screen for a tapped row by taking the record at that position from
 * activity.records, so that list must keep the same order as the rows shown.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sollanex.lian.client.beans.TransactionRecord;

class RecordListItemClickListener implements AdapterView.OnItemClickListener {

	final RecordListActivity activity;

	RecordListItemClickListener(RecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TransactionRecord record = activity.records.get(position);
		activity.openRecordDetail(record);
	}

}
