/*
 * Loads the recharge amounts for the activity's card type inside an AsyncTaskDialog. performTask
 * stores them in amountItems. onComplete draws the amount grid only when no error was passed in.
 * onDismiss closes the shared SocketClient connection.
 */
package com.sollanex.lian.client.ui;

import android.util.Log;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class GameCardTaskCallback implements TaskCallback {
	final GameCard1Activity activity;

	GameCardTaskCallback(GameCard1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog task) throws ClientException {
		// 查询充值数额
		Log.i("tag", "card_type:" + activity.cardType);
		activity.amountItems = activity.cardManager.queryAmounts(activity.cardType);
	}

	@Override
	public void onComplete(AsyncTaskDialog task, Throwable e) {
		if (e == null) {// 没有异常时显示充值数额
			activity.showAmountGrid();
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog task) {
		// 关闭Socket连接
		SocketClient.getInstance().close();
	}
}
