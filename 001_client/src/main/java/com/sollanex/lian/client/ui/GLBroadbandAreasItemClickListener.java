/*
 * Handles a tap in the area list of GLBroadbandAreasFilterActivity and returns the tapped item's
 * text to the activity that started it.
 */
package com.sollanex.lian.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 地区列表点击事件
 */
class GLBroadbandAreasItemClickListener implements AdapterView.OnItemClickListener {
	final GLBroadbandAreasFilterActivity activity;

	GLBroadbandAreasItemClickListener(GLBroadbandAreasFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only rows of view type 0 return a result. Any other type falls through the switch, so
		// the tap is ignored and the screen stays open.
		int itemType = activity.adapter.getItemViewType(position);
		switch (itemType) {
		case 0:
			// 返回选中的地区
			Intent intent = new Intent();
			// The area goes back as the item's toString under EXTRA_DATA, the same key that
			// carried the list in.
			intent.putExtra("EXTRA_DATA", activity.adapter.getItem(position).toString());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		}
	}
}
