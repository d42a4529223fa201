/*
 * Hides the soft keyboard through the mobile buy activity when the watched view loses focus;
 * gaining focus does nothing.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class MobileBuyFocusChangeListener implements OnFocusChangeListener {

	private final MobileBuyActivity activity;

	MobileBuyFocusChangeListener(MobileBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.hideKeyboard();
		}
	}
}
