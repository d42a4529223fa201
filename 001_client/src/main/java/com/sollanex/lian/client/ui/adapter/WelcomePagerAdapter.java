package com.sollanex.lian.client.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pages a fixed list of prebuilt views, and each page's key object is the view itself.
 */
public class WelcomePagerAdapter extends PagerAdapter {

	private List<View> items;
	
	public WelcomePagerAdapter(List<View> items) {
		this.items = items;
	}
	
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager)arg0).removeView(items.get(arg1));
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager)arg0).addView(items.get(arg1),
								  0);
		return items.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// This works only because instantiateItem returns the very view it added.
		return arg0 == arg1;
	}

}
