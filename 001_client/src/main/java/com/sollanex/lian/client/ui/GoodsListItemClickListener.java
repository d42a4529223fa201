/*
 * Opens the goods detail for a tapped row by passing the row position unchanged to startDetail;
 * the view and item id are not used.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class GoodsListItemClickListener implements OnItemClickListener {

	private final GoodsActivity activity;

	GoodsListItemClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.startDetail(position);
	}

}
