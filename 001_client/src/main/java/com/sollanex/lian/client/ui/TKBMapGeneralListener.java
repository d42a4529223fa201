/*
 * Receives the Baidu map SDK's network and permission state reports for TKBMapActivity; both
 * handlers take no action.
 */
package com.sollanex.lian.client.ui;

import com.baidu.mapapi.MKGeneralListener;

class TKBMapGeneralListener implements MKGeneralListener {

	final TKBMapActivity activity;

	TKBMapGeneralListener(TKBMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetNetworkState(int iError) {

	}

	@Override
	public void onGetPermissionState(int iError) {

	}

}
