/*
 * Loads one batch of yellow-pages entries for the current areas and industry and appends it to the
 * activity's result list. On success it enables both filter checkboxes. It creates the list
 * adapter on the first load and hands the grown list to the existing adapter after that.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class YellowPagesLoadTask implements
		TaskCallback {
	
	final YellowPagesActivity activity;
	private final int offset;

	YellowPagesLoadTask(YellowPagesActivity activity, int offset) {
		this.activity = activity;
		this.offset = offset;
	}

	@Override
	public void performTask(AsyncTaskDialog task) throws ClientException {
		activity.results.addAll(activity.manager.queryYellowPages(offset,
				activity.areas, activity.industry));
	}

	@Override
	public void onComplete(AsyncTaskDialog task, Throwable throwable) {
		if (throwable == null) {
			activity.areaCheckBox.setEnabled(true);
			activity.businessCheckBox.setEnabled(true);
			if(activity.resultAdapter==null){
				activity.resultAdapter = new YellowPagesAdapter(
						activity, activity, activity.results);
				activity.listView.setAdapter(activity.resultAdapter);
			}else{
				activity.resultAdapter.setPages(activity.results);
			}	
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog task) {
		SocketClient.getInstance().close();
		// The empty view is attached only after the first load's dialog closes, so the placeholder
		// cannot appear before any data has arrived; later dismissals leave it in place.
		if (activity.listView.getEmptyView() == null) {
			activity.listView.setEmptyView(activity.findViewById(R.id.empty_view));
		}
	}
}
