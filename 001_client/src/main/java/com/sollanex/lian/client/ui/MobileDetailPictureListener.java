/*
 * Shows the product's second picture when it is set, and otherwise the first picture.
 */
package com.sollanex.lian.client.ui;

import android.text.TextUtils;
import android.view.View;

class MobileDetailPictureListener implements View.OnClickListener {

	final MobileDetailActivity activity;

	MobileDetailPictureListener(MobileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// TextUtils.isEmpty treats null and "" alike, so either one falls back to picture.
		if (!TextUtils.isEmpty(activity.mobileInfo.picture2))
			activity.showPicture(activity.mobileInfo.picture2);
		else
			activity.showPicture(activity.mobileInfo.picture);
	}
}
