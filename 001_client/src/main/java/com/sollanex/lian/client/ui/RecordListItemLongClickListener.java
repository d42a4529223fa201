package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sollanex.lian.client.beans.TransactionRecord;

class RecordListItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final RecordListActivity activity;
	
	RecordListItemLongClickListener(RecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Takes the record from the adapter, while the short-click listener reads
		// activity.records.
		activity.confirmDelete((TransactionRecord) activity.adapter.getItem(position));
		// Returning false leaves the long press unconsumed, so the item click listener may also
		// fire on release.
		return false;
	}

}
