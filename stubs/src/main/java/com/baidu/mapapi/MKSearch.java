/*
 * Stand-in for the Baidu map SDK v1.x (com.baidu.mapapi), whose jar, native renderer and
 * key-checked map/search service cannot be had here. Only the members the client calls exist.
 */
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

/**
 * Search service. Only geocode answers: as there is no address database, the point is derived
 * from the address text, a hash of it spread over the city's bounding box, so one address always
 * gives one point and different addresses give different points. A city the stand-in has no box
 * for, or an empty address, answers error 100 (no result). Results arrive on the main thread.
 */
public class MKSearch {
	private static final String CITY = "银川";
	/** Bounding box of CITY in microdegrees: south, west, north, east. */
	private static final int[] CITY_BOX = { 38420000, 106180000, 38540000, 106320000 };

	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int geocode(final String address, final String city) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!CITY.equals(city) || address == null || address.length() == 0) {
					listener.onGetAddrResult(null, 100);
					return;
				}
				int hash = address.hashCode();
				MKAddrInfo info = new MKAddrInfo();
				info.geoPt = new GeoPoint(
						CITY_BOX[0] + (int) ((hash & 0xffff) * (long) (CITY_BOX[2] - CITY_BOX[0]) / 0x10000),
						CITY_BOX[1] + (int) ((hash >>> 16) * (long) (CITY_BOX[3] - CITY_BOX[1]) / 0x10000));
				listener.onGetAddrResult(info, 0);
			}
		});
		return 0;
	}
}
