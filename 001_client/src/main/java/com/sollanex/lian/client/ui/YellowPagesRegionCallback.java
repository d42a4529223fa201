/*
 * When an area is chosen, closes the popup, stores the selected areas, empties the results and
 * reloads from offset zero under the new filter.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.ui.view.AreaPopup;
import com.sollanex.lian.client.ui.view.AreaSelectListener;

class YellowPagesRegionCallback implements AreaSelectListener {

	final YellowPagesActivity activity;

	YellowPagesRegionCallback(YellowPagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAreaSelected(AreaPopup popup, String... area) {
		popup.dismiss();
		activity.areas = area;
		activity.results.clear();
		activity.loadResults(0);
	}
}
