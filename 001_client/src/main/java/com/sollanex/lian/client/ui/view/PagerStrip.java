/*
 * Row of indicator children. The owner calls setCurrentPage to mark one child as selected.
 */
package com.sollanex.lian.client.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 页面指示条: 每个子View代表一页, 当前页的子View为selected状态
 */
public class PagerStrip extends LinearLayout {

	public PagerStrip(Context context) {
		super(context);
	}

	public PagerStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCurrentPage(int page) {
		for (int i = 0; i < getChildCount(); i++) {
			// A page outside 0 to count-1 leaves every child unselected.
			getChildAt(i).setSelected(i == page);
		}
	}
}
