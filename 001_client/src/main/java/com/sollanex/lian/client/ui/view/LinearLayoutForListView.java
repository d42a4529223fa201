/*
 * Vertical LinearLayout that adds one child per adapter item each time setAdapter is called.
 */
package com.sollanex.lian.client.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 用LinearLayout显示adapter的全部条目 (不滚动)
 */
public class LinearLayoutForListView extends LinearLayout {

	public LinearLayoutForListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(ListAdapter adapter) {
		// Clears old rows, so a second call replaces them. Later changes in the adapter are not
		// picked up.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// No recycled view is passed, so the adapter builds every row anew.
			addView(adapter.getView(i, null, this));
		}
	}
}
