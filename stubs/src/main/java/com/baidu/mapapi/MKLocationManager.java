/*
 * Stand-in for the Baidu map SDK v1.x (com.baidu.mapapi), whose jar, native renderer and
 * key-checked map/search service cannot be had here. Only the members the client calls exist.
 */
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the registered listeners. The stand-in has no positioning service, so they get no fixes.
 */
public class MKLocationManager {
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();

	public void requestLocationUpdates(LocationListener listener) {
		listeners.add(listener);
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
	}
}
