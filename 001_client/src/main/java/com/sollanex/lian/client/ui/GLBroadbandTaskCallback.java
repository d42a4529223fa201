/*
 * Loads the broadband data for GLBroadbandActivity: performTask stores
 * broadbandManager.getBroadband in activity.broadband. Only after a load with no error does
 * onComplete set loaded, fill planSpinner with the item names and enable areasView. Any error
 * closes the screen instead. onDismiss closes the shared SocketClient.
 */
package com.sollanex.lian.client.ui;

import android.widget.ArrayAdapter;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class GLBroadbandTaskCallback implements TaskCallback {
	final GLBroadbandActivity activity;

	GLBroadbandTaskCallback(GLBroadbandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		activity.broadband = activity.broadbandManager.getBroadband();
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable e) {
		if (e == null) {
			activity.loaded = true;
			// The same simple_spinner_item layout is used for the closed spinner and for its
			// drop-down rows.
			ArrayAdapter planAdapter = new ArrayAdapter(
					activity, R.layout.simple_spinner_item,
					activity.broadband.getItemNames());
			planAdapter
					.setDropDownViewResource(R.layout.simple_spinner_item);
			activity.planSpinner.setAdapter(planAdapter);
			activity.areasView.setEnabled(true);
		} else {
			// 如果失败，则直接返回上一页
			activity.finish();
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		// 关闭Socket
		SocketClient.getInstance().close();
	}
}
