package com.sollanex.lian.client.ui;

import android.widget.AbsListView;

class YellowPagesScrollListener implements AbsListView.OnScrollListener {

	final YellowPagesActivity activity;

	YellowPagesScrollListener(YellowPagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more once scrolling stops with the last row visible. The number of rows already
		// held is used as the next page index.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			// 滚动到底部
			activity.loadResults(activity.results.size());
		}
	}
}
