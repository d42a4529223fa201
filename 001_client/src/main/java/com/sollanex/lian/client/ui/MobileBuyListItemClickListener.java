/*
 * Opens the mobile detail for a tapped row by passing its position unchanged to openDetail; the
 * view and item id are ignored.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class MobileBuyListItemClickListener implements OnItemClickListener {

	private final MobileBuyActivity activity;

	MobileBuyListItemClickListener(MobileBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.openDetail(position);
	}

}
