/*
 * When a page n greater than 0 is selected, the fragment at n-1 supplies a key/value pair through
 * getParams. That pair is stored in activity.extras as params[0] mapped to params[1]. A null array
 * stores nothing. For example, selecting page 2 saves page 1's pair.
 */
package com.sollanex.lian.client.ui;

import android.support.v4.view.ViewPager;

/**
 * 找回密码页面切换时的响应
 */
class FindPwdPageListener extends ViewPager.SimpleOnPageChangeListener {
	final FindPwdActivity activity;

	FindPwdPageListener(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int index) {
		if(index > 0){
			BaseFindPwdFragment previousFragment = activity.fragments.get(index-1);
			String[] params = previousFragment.getParams();
			if(params != null){
				activity.extras.putString(params[0], params[1]);
			}
		}
	}
}
