/*
 * Pages a fixed list of prebuilt views in a ViewPager. instantiateItem adds the view for a
 * position and returns that same view as its key, and isViewFromObject compares by identity.
 * destroyItem removes the view again so it can be re-added later.
 */
package com.sollanex.lian.client.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class WelcomePagerAdapter extends PagerAdapter {

	private List<View> items;
	
	public WelcomePagerAdapter(List<View> items) {
		this.items = items;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(items.get(position));
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(items.get(position),
								  0);
		return items.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
