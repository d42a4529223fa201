/*
 * Runs a mobile keyword search when the keyboard's search action fires: it filters with the
 * trimmed text, so " x1 " becomes "x1", and then hides the keyboard.
 */
package com.sollanex.lian.client.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class MobileBuyEditorActionListener implements OnEditorActionListener {

	private final MobileBuyActivity activity;

	MobileBuyEditorActionListener(MobileBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = v.getText().toString().trim();
			activity.filterMobiles(keyword);
			activity.hideKeyboard();
		}
		// Returning true consumes every editor action, search or not.
		return true;
	}
}
