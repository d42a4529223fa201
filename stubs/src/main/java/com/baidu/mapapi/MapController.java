/*
 * Stand-in for the Baidu map SDK v1.x (com.baidu.mapapi), whose jar, native renderer and
 * key-checked map/search service cannot be had here. Only the members the client calls exist.
 */
package com.baidu.mapapi;

/** Moves the stand-in map: the point given to animateTo becomes the centre at once. */
public class MapController {
	private final MapView mapView;
	GeoPoint center;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		center = point;
		mapView.requestLayout();
	}
}
