/*
 * Routes clicks on the record list screen by view id: the search button reloads the list, and
 * either date field opens a date picker for itself.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.TextView;

import com.sollanex.lian.client.R;

class RecordListClickListener implements View.OnClickListener {

	final RecordListActivity activity;

	RecordListClickListener(RecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.search_btn:
			activity.reload();
			break;

		case R.id.start_txt:
		case R.id.end_txt:
			activity.showDatePicker((TextView) view);
			break;
		}
	}

}
