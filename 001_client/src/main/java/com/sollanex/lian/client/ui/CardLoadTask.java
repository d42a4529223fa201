/*
 * Loads the phone card list through the activity's cardManager in the background. On success it
 * rebuilds the card lists; on failure it empties them and shows the error message. The socket
 * client is closed when the dialog is dismissed.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class CardLoadTask implements TaskCallback {

	final RechargeCardActivity activity;

	/**
	 * Set only when listCards throws; null means the load succeeded.
	 */
	Throwable error;

	CardLoadTask(RechargeCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) {
		// Exceptions are caught and kept in error, so onComplete decides by that field rather than by
		// its e argument.
		try {
			activity.phoneCards = activity.cardManager.listCards();
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		}
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable e) {
		if (error == null) {
			activity.buildCardLists();
			activity.refreshCardList(true);
		} else {
			// On failure both lists are emptied so that refreshCardList(false) shows no stale
			// cards.
			activity.phoneCards.clear();
			activity.denominations.clear();
			activity.refreshCardList(false);
			activity.showMessage(error.getMessage());
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		SocketClient.getInstance().close();
	}
}
