/*
 * First step of password recovery. performTask checks the entered account through the fragment's
 * accountManager. onComplete moves the pager one page forward only when no error came back, so a
 * failed check keeps the user on this page. onDismiss disconnects the shared NIOConnection once
 * the dialog closes.
 */
package com.sollanex.lian.client.ui;

import android.support.v4.view.ViewPager;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.NIOConnection;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class FindPwd1TaskCallback implements TaskCallback {
	final FindPwd1Fragment fragment;
	private final ViewPager pager;
	private final String account;
	
	FindPwd1TaskCallback(FindPwd1Fragment fragment,ViewPager pager,String account){
		this.fragment = fragment;
		this.pager = pager;
		this.account = account;
	}
	
	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		fragment.accountManager.checkAccount(account);
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable e) {
		if(e==null){
			// Advances by exactly one page, for example from page 0 to page 1.
			pager.setCurrentItem(pager.getCurrentItem() + 1);
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		//关闭Socket
		NIOConnection.getInstance().disconnect();
	}

}
