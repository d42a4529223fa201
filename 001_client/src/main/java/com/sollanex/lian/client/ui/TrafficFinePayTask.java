package com.sollanex.lian.client.ui;

import android.content.Intent;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.TrafficFineService;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class TrafficFinePayTask implements TaskCallback {
	
	final TrafficFine1Activity activity;

	TrafficFinePayTask(TrafficFine1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog task) throws ClientException {
		// A zero total skips the payment call, so ticketNo keeps its earlier value.
		if(activity.totalMoney!=0){
			activity.ticketNo = new TrafficFineService().payTrafficFine(activity.plateNum, "1", activity.fineInfo.book_num, activity.totalMoney,activity.cardNo, activity.password);
		}
	}

	@Override
	public void onComplete(AsyncTaskDialog task, Throwable throwable) {
		// The result screen opens only for a nonzero total with no error. A zero total or any
		// error opens the input screen again, whose card data comes back to this screen.
		if(activity.totalMoney!=0 && throwable==null){
			Intent intent = new Intent(activity,
					RechargeResultActivity.class);
			intent.putExtra("EXTRA_SEQNO", activity.ticketNo);
			intent.putExtra("EXTRA_PORT", activity.getPort());
			intent.putExtra("title", activity.getTitle());
			activity.startActivity(intent);
		}else{
			activity.openInputActivity();
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog task) {
		// Closes the shared socket client once the task ends.
		SocketClient.getInstance().close();
	}

}
