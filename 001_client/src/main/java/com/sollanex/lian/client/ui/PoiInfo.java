/*
 * Holds one place's name, address and map point; PoiOverlay turns each one into a marker titled
 * with the name.
 */
package com.sollanex.lian.client.ui;

import com.baidu.mapapi.GeoPoint;

public class PoiInfo {
	
	final TKBMapActivity activity;
	String name;
	String address;
	GeoPoint location;

	protected PoiInfo(TKBMapActivity activity, String name, String address,
			GeoPoint location) {
		this.activity = activity;
		this.name = name;
		this.address = address;
		this.location = location;
	}

}
