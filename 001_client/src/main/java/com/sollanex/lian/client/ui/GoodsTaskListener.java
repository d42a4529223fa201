/*
 * Loads the goods list for the activity's partner code inside an AsyncTaskDialog and stores it on
 * the activity. On success it marks the data loaded and builds the search keywords. onDismiss
 * closes the SocketClient returned by getInstance and installs the empty-list view.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.GoodsManager;
import com.sollanex.lian.client.manager.TravelGoodsManager;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class GoodsTaskListener implements TaskCallback {
	private final GoodsActivity activity;

	GoodsTaskListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		// Partner code "20" loads through TravelGoodsManager; every other code, null included, uses
		// GoodsManager.
		if ("20".equals(activity.partnerCode)) {
			TravelGoodsManager manager = new TravelGoodsManager();
			activity.allGoods = manager.fetchGoodsList(activity.partnerCode);
		} else {
			GoodsManager manager = new GoodsManager();
			activity.allGoods = manager.getGoodsList(activity.partnerCode);
		}
		// The filtered list starts as the same list object as the full list, not a copy.
		activity.filteredGoods = activity.allGoods;
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable error) {
		if (error == null) {
			activity.dataLoaded = true;
			activity.initSearchKeywords();
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		SocketClient.getInstance().close();

		// The empty view is set only once, so later dismissals keep whatever empty view is already
		// attached.
		if (activity.listView.getEmptyView() == null) {
			activity.listView.setEmptyView(activity.findViewById(R.id.empty_view2));
		}
	}

}
