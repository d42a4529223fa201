/*
 * Applies a choice from the filter popup, closes the popup and reloads the list. Picking a
 * business type also resets the status choice to index 0 before the reload.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.ui.view.PopSelectionCallback;

class RecordListSelectionListener implements PopSelectionCallback {

	final RecordListActivity activity;

	RecordListSelectionListener(RecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBusiTypeSelected(int position) {
		activity.busiTypeIndex = position;
		activity.statusIndex = 0;
		activity.dismissFilter();
		activity.reload();
	}

	@Override
	public void onStatusItemSelected(int position) {
		activity.statusIndex = position;
		activity.dismissFilter();
		activity.reload();
	}
}
