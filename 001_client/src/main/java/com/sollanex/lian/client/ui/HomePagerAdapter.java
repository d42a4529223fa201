/*
 * Supplies the home pager's fragments from a list held by reference, so the list's size and order
 * define the pages.
 */
package com.sollanex.lian.client.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class HomePagerAdapter extends FragmentPagerAdapter {

	private final HomeActivity activity;

	List<Fragment> fragments;

	public HomePagerAdapter(HomeActivity activity, FragmentManager fm, List fragmentList) {
		super(fm);
		this.activity = activity;
		fragments = fragmentList;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// position must lie within the list, otherwise get throws IndexOutOfBoundsException.
		return fragments.get(position);
	}

}
