package com.sollanex.lian.client.ui;

import android.support.v4.view.ViewPager;

/**
 * Mirrors a swiped page onto the tab row by selecting the tab with the same index.
 */
class ComboPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final ComboLoadTask outer;

	ComboPageChangeListener(ComboLoadTask _outer) {
		super();
		outer = _outer;
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		outer.activity.selectTab(position);
	}
}
