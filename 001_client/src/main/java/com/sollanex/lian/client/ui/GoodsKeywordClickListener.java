/*
 * Applies a keyword picked from the keyword list as the goods filter and then hides the keyboard,
 * like a typed search but without trimming.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class GoodsKeywordClickListener implements OnItemClickListener {
	private final GoodsActivity activity;

	GoodsKeywordClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String keyword = activity.keywordAdapter.getItem(position);
		activity.filterGoods(keyword);
		activity.hideKeyboard();
	}
}
