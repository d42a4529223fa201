/*
 * Hosts the three password-recovery steps in a ViewPager, with the list order setting the step
 * order. A tap on the next control calls onNext on whichever fragment is on the current page and
 * passes the pager along. A shared Bundle is exposed to the steps through getExtras.
 */
package com.sollanex.lian.client.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sollanex.lian.client.R;

import java.util.ArrayList;
import java.util.List;

public class FindPwdActivity extends BaseFragmentActivity {

	List<BaseFindPwdFragment> fragments;

	private ViewPager pager;

	Bundle extras = new Bundle();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_find_pwd;
	}

	@Override
	protected void initViews() {
		fragments = new ArrayList<BaseFindPwdFragment>();
		fragments.add(new FindPwd1Fragment());
		fragments.add(new FindPwd2Fragment());
		fragments.add(new FindPwd3Fragment());

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FindPwdPagerAdapter<BaseFindPwdFragment>(this, getSupportFragmentManager(), fragments));
		pager.setOnTouchListener(new FindPwdTouchListener(this));
		pager.setOnPageChangeListener(new FindPwdPageListener(this));
	}

	public void onClick(View v) {
		// The index from getCurrentItem maps straight into fragments, so the pages and the list
		// entries must stay in the same order.
		fragments.get(pager.getCurrentItem()).onNext(pager);
	}

	public Bundle getExtras() {
		return extras;
	}
}
