/*
 * When the filter popup closes, this unchecks the filter check box so its state matches the hidden
 * popup.
 */
package com.sollanex.lian.client.ui;

import android.widget.PopupWindow;

class RecordListPopupDismissListener implements PopupWindow.OnDismissListener {

	final RecordListActivity activity;

	RecordListPopupDismissListener(RecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.filterCheckBox.setChecked(false);
	}
}
