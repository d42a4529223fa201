/*
 * List popup filled from the yellow_pages_areas array. A tap passes the popup and the tapped
 * string to the AreaSelectListener.
 */
package com.sollanex.lian.client.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.sollanex.lian.client.R;

/**
 * 区域选择弹出框, 显示在anchor下方
 */
public class AreaPopup extends ListPopup {

	private final AreaSelectListener listener;

	public AreaPopup(View anchor, Context context, AreaSelectListener listener) {
		super(anchor, context, R.array.yellow_pages_areas);
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The varargs parameter receives a one-element array holding the tapped entry.
		listener.onAreaSelected(this, items[position]);
	}
}
