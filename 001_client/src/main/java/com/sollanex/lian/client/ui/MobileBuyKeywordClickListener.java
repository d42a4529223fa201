/*
 * Uses the keyword picked from the keyword list as the mobile filter and hides the keyboard;
 * unlike a typed search, the keyword is not trimmed.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class MobileBuyKeywordClickListener implements OnItemClickListener {

	private final MobileBuyActivity activity;

	MobileBuyKeywordClickListener(MobileBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String keyword = activity.keywordAdapter.getItem(position);
		activity.filterMobiles(keyword);
		activity.hideKeyboard();
	}
}
