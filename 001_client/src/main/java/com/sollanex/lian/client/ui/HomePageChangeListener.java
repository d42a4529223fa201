/*
 * Keeps the home pager strip's current page in step with the page the ViewPager selects, after the
 * base class handling.
 */
package com.sollanex.lian.client.ui;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

class HomePageChangeListener extends SimpleOnPageChangeListener {

	private final HomeActivity activity;

	HomePageChangeListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		activity.pagerStrip.setCurrentPage(position);
	}

}
