/*
 * Passes the tapped row position of the more list to the activity, which opens the matching menu
 * item.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.AdapterView;

class MoreItemClickListener implements AdapterView.OnItemClickListener {

	final MoreActivity activity;

	MoreItemClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		activity.openMenuItem(position);
	}
}
