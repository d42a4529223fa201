/*
 * Runs the call report for one yellow-pages entry, passing the clicked page through the listener's
 * adapter and activity to manager.reportCall.
 */
package com.sollanex.lian.client.ui;

class CallRunnable implements Runnable {
	final YellowPagesClickListener clickListener;

	CallRunnable(YellowPagesClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		clickListener.adapter.activity.manager.reportCall(clickListener.page);
	}

}
