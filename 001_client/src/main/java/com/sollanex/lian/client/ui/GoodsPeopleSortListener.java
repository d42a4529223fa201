/*
 * Flips the goods sort-by-buyers direction on each click before reapplying the sort, so successive
 * clicks alternate between the two orders.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.view.View.OnClickListener;

class GoodsPeopleSortListener implements OnClickListener {

	private final GoodsActivity activity;

	GoodsPeopleSortListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.peopleSortDescending = !activity.peopleSortDescending;
		activity.applyPeopleSort(activity.peopleSortDescending);
	}

}
