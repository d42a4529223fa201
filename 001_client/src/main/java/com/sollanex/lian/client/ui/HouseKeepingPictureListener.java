package com.sollanex.lian.client.ui;

import android.view.View;
import android.view.View.OnClickListener;

class HouseKeepingPictureListener implements OnClickListener {

	private final HouseKeepingDetailActivity activity;

	HouseKeepingPictureListener(HouseKeepingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only picture2 is opened here, with no fallback picture.
		activity.openImage(activity.goods.picture2);
	}

}
