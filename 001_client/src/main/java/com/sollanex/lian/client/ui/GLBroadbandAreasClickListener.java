/*
 * Opens GLBroadbandAreasFilterActivity with broadband.areas under EXTRA_DATA and request code 0;
 * the chosen area comes back as that activity's result. activity.broadband must already be set
 * before this click.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.view.View;

/**
 * 点击切换到地区选择页面
 */
class GLBroadbandAreasClickListener implements View.OnClickListener {
	final GLBroadbandActivity activity;

	GLBroadbandAreasClickListener(GLBroadbandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 切换到地区选择页面
		Intent intent = new Intent();
		intent.setClass(activity, GLBroadbandAreasFilterActivity.class);
		intent.putStringArrayListExtra("EXTRA_DATA", activity.broadband.areas);
		activity.startActivityForResult(intent, 0);
	}
}
