package com.sollanex.lian.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.util.DensityUtils;

/**
 * 主页翻页指示: 每页一个圆点, 当前页的圆点为选中状态.
 */
public class HomePagerStrip extends LinearLayout {

	public HomePagerStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setPageCount(int count) {
		removeAllViews();
		int size = DensityUtils.dpToPx(getContext(), 10.0F);
		for (int i = 0; i < count; i++) {
			View dot = new View(getContext());
			dot.setBackgroundResource(R.drawable.selector_page_dot);
			LayoutParams params = new LayoutParams(size, size);
			params.leftMargin = DensityUtils.dpToPx(getContext(), 3.0F);
			addView(dot, params);
		}
		setCurrentPage(0);
	}

	void setCurrentPage(int page) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == page);
		}
	}
}
