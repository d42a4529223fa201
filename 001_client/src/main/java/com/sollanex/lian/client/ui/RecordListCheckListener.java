/*
 * Ties the filter check box to the filter popup: checking it calls initFilter on the record list,
 * and unchecking it calls dismissFilter.
 */
package com.sollanex.lian.client.ui;

import android.widget.CompoundButton;

class RecordListCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RecordListActivity activity;

	RecordListCheckListener(RecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
		if (checked) {
			activity.initFilter();
		} else {
			activity.dismissFilter();
		}
	}

}
