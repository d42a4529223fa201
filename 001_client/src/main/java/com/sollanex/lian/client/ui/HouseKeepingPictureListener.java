/*
 * Opens the housekeeping item's picture on click, using picture2 when it is non-empty and
 * otherwise picture, which may itself be empty.
 */
package com.sollanex.lian.client.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

class HouseKeepingPictureListener implements OnClickListener {

	private final HouseKeepingDetailActivity activity;

	HouseKeepingPictureListener(HouseKeepingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(activity.goods.picture2)) {
			activity.openImage(activity.goods.picture2);
		} else {
			activity.openImage(activity.goods.picture);
		}
	}

}
