/*
 * Handles map search results for one named place. When the address lookup succeeds, it centres the
 * map on the found point and adds a marker there. The name and address given at construction go
 * unchanged into the marker's PoiInfo; only the point comes from the search. The other search
 * callbacks have empty bodies.
 */
package com.sollanex.lian.client.ui;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;

class AddressSearchListener implements MKSearchListener {

	final TKBMapActivity activity;
	private final String name, address;

	AddressSearchListener(TKBMapActivity activity, String name, String address) {
		this.activity = activity;
		this.name = name;
		this.address = address;
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {

	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {

	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {

	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
		// Both checks must pass: a nonzero error code or a null result leaves the map unmoved and
		// adds no marker.
		if (error == 0 && result != null) {
			activity.mapView.getController().animateTo(result.geoPt);
			PoiInfo info = new PoiInfo(activity, name, address, result.geoPt);
			activity.addMarkers(info);
		}
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {

	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {

	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int error) {

	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error) {

	}

	@Override
	public void onGetRGCShareUrlResult(String url, int error) {

	}
}
