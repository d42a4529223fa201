/*
 * Opens the goods picture on click, preferring picture2 and falling back to picture when picture2
 * is null or empty.
 */
package com.sollanex.lian.client.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

class GoodsDetailPictureListener implements OnClickListener {

	private final GoodsDetailActivity activity;

	GoodsDetailPictureListener(GoodsDetailActivity activity) {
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
