package com.sollanex.lian.client.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the area list by the pinyin of the search text. Nothing happens before the list has
 * been set up.
 */
class AreaSearchTextWatcher implements TextWatcher {

	final GLBroadbandAreasFilterActivity activity;

	AreaSearchTextWatcher(GLBroadbandAreasFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.adapter != null) {
			new AreaNameFilter(activity).filter(s.toString());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
