/*
 * When another page is selected, the tab with the same index is selected through the activity.
 */
package com.sollanex.lian.client.ui;

import android.support.v4.view.ViewPager;

class ComboPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final ComboLoadTask loadTask;

	ComboPageChangeListener(ComboLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		loadTask.activity.selectTab(position);
	}
}
