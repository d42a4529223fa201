/*
 * List popup filled from yellow_pages_industries. A tap passes the popup and the tapped string to
 * the IndustrySelectListener.
 */
package com.sollanex.lian.client.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.sollanex.lian.client.R;

/**
 * 行业选择弹出框, 显示在anchor下方
 */
public class IndustryPopup extends ListPopup {

	private final IndustrySelectListener listener;

	public IndustryPopup(View anchor, Context context, IndustrySelectListener listener) {
		super(anchor, context, R.array.yellow_pages_industries);
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes items directly, because the adapter shows this same array.
		listener.onIndustrySelected(this, items[position]);
	}
}
