/*
 * Serves the recovery pages from a fixed list: getCount is the list size and getItem returns the
 * fragment at that index. FragmentPagerAdapter calls getItem only for positions whose fragment is
 * not yet attached, so the fragments in the list are the ones shown.
 */
package com.sollanex.lian.client.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 找回密码的Fragment容器
 */
class FindPwdPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
	final FindPwdActivity activity;
	/** Fragment页面列表 */
	List<T> fragments;

	public FindPwdPagerAdapter(FindPwdActivity activity, FragmentManager fm,
			List fragments) {
		super(fm);
		this.activity = activity;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public T getItem(int index) {
		return this.fragments.get(index);
	}
}
