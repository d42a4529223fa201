/*
 * Returning true consumes every touch, so the view this listener is attached to never reacts to
 * touches. On a pager this stops swiping between pages.
 */
package com.sollanex.lian.client.ui;

import android.view.MotionEvent;
import android.view.View;

class FindPwdTouchListener implements View.OnTouchListener {
	final FindPwdActivity activity;

	FindPwdTouchListener(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 拦截所有触摸事件
		return true;
	}
	
}
