/*
 * Supplies the combo view pager with one MobilePickComboFragment per entry in the activity's
 * combos, each built with arguments made from its combo.
 */
package com.sollanex.lian.client.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ComboPagerAdapter extends FragmentPagerAdapter {

	final MobilePickComboActivity activity;

	public ComboPagerAdapter(MobilePickComboActivity activity,
			FragmentManager fm) {
		super(fm);

		this.activity = activity;
	}

	/**
	 * A new fragment is made on each call. FragmentPagerAdapter calls getItem only when the
	 * fragment manager holds no fragment for that position yet.
	 */
	public MobilePickComboFragment createFragment(int position) {
		MobilePickComboFragment comboFragment = new MobilePickComboFragment();
		comboFragment.setArguments(activity.createArguments(activity.combos.get(position)));
		return comboFragment;
	}

	@Override
	public int getCount() {
		return activity.combos.size();
	}

	@Override
	public Fragment getItem(int position) {
		return createFragment(position);
	}
}
