/*
 * Passes the tapped row's position unchanged to the life service activity's openService; the view
 * and item id are not used.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class LifeServiceItemClickListener implements OnItemClickListener {

	private final LifeServiceActivity activity;

	LifeServiceItemClickListener(LifeServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.openService(position);
	}

}
