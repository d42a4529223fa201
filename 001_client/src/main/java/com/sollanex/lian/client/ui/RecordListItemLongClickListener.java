package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.AdapterView;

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
		activity.confirmDelete(activity.adapter.getItem(position));
		// The long press is consumed, so the item click listener does not also fire on release.
		return true;
	}

}
