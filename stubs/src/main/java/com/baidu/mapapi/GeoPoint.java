/*
 * Stand-in for the Baidu map SDK v1.x (com.baidu.mapapi), whose jar, native renderer and
 * key-checked map/search service cannot be had here. Only the members the client calls exist.
 */
package com.baidu.mapapi;

/** A point in microdegrees (degrees x 1E6). */
public class GeoPoint {
	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
