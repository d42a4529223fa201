/*
 * Queries a traffic fine by the activity's ticket type and number in a dialog task. On success it
 * opens the fine detail with the returned info; an error leaves the screen as it was. Closing the
 * dialog closes the shared socket client.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.beans.TranfficFineInfo;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.TrafficFineService;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class TrafficFineLoadTask implements TaskCallback {
	
	final TrafficFineActivity activity;
	TranfficFineInfo fineInfo;

	TrafficFineLoadTask(TrafficFineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog task) throws ClientException {
		// Stored in a field so onComplete can hand it to openFineDetail.
		fineInfo = new TrafficFineService().queryTrafficFine(activity.ticketType, activity.ticketNum);
	}

	@Override
	public void onComplete(AsyncTaskDialog task, Throwable throwable) {
		if(throwable==null){
			activity.openFineDetail(fineInfo);
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog task) {
		SocketClient.getInstance().close();
	}

}
