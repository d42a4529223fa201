package com.sollanex.lian.client.ui;

import android.widget.AbsListView;

class PickScrollListener implements AbsListView.OnScrollListener {

	final MobilePickActivity activity;

	PickScrollListener(MobilePickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The check runs only once scrolling comes to rest, so one fling asks for at most one
		// load.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// load the next page once the list is scrolled to its end
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				// The next page is for the city currently selected in the action bar, so it
				// continues the same list.
				activity.loadPhones(
						MobilePickActivity.cities[activity.actionBar
								.getSelectedNavigationIndex()]);
			}
		}
	}
}
