/*
 * Stand-in for the Baidu map SDK v1.x (com.baidu.mapapi), whose jar, native renderer and
 * key-checked map/search service cannot be had here. Only the members the client calls exist.
 */
package com.baidu.mapapi;

import android.content.Context;

/** Map engine. init accepts any key: there is no key service to ask. */
public class BMapManager {
	private final MKLocationManager locationManager = new MKLocationManager();

	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public void destroy() {
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
