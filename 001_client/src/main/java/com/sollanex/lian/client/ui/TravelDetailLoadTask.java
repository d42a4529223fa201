/*
 * Refreshes the travel goods on the detail screen in a dialog task. It binds the views on success
 * and finishes the screen on any error. Closing the dialog closes the shared socket client.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.TravelGoodsManager;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class TravelDetailLoadTask implements TaskCallback {
	
	final TravelDetailActivity activity;

	TravelDetailLoadTask(TravelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog task) throws ClientException {
		// The old goods object supplies the id and is then replaced, so activity.goods must be set
		// before the task runs.
		activity.goods = new TravelGoodsManager().fetchGoodsById(
				activity.partner, activity.goods.goods_id);
	}

	@Override
	public void onComplete(AsyncTaskDialog task, Throwable throwable) {
		if (throwable == null) {
			activity.bindGoodsView();
		} else {
			activity.finish();
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog task) {
		SocketClient.getInstance().close();
	}
}
