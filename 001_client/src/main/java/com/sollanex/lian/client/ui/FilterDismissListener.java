/*
 * Unchecks the given toggle whenever the popup window closes, so the toggle shows unchecked once
 * the popup is gone, however it was closed.
 */
package com.sollanex.lian.client.ui;

import android.widget.CompoundButton;
import android.widget.PopupWindow;

class FilterDismissListener implements PopupWindow.OnDismissListener {

	final YellowPagesActivity activity;
	private final CompoundButton toggle;

	FilterDismissListener(YellowPagesActivity activity, CompoundButton toggle) {
		this.activity = activity;
		this.toggle = toggle;
	}

	@Override
	public void onDismiss() {
		toggle.setChecked(false);
	}
}
