/*
 * Publishes the Application object through AppUtil.appContext as the process starts, before any
 * activity runs.
 */
package com.sollanex.lian.client;

import android.app.Application;

import com.sollanex.lian.client.util.AppUtil;

public class ClientApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppUtil.appContext = this;
	}
}
