/*
 * Marks the tapped option row as selected in the mobile detail option adapter; unlike the goods
 * detail row listener, it does not recompute a total here.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class MobileDetailItemClickListener implements OnItemClickListener {

	private final MobileDetailActivity activity;

	MobileDetailItemClickListener(MobileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.optionAdapter.selectItem(position);
	}

}
