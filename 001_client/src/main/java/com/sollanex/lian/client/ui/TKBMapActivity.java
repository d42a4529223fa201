package com.sollanex.lian.client.ui;

import android.location.Location;
import android.os.Bundle;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.sollanex.lian.client.R;

/**
 * Base of the map screens. It starts the map engine, finds the map_view of the subclass's layout,
 * forwards location fixes to onLocationUpdate when the subclass wants them, looks addresses up in
 * CITY and marks them on the map.
 */
public abstract class TKBMapActivity extends MapActivity implements LocationListener {

	/** Map key issued for the app; the key itself is not in the tree. */
	private static final String MAP_KEY = "";

	/** The city addresses are looked up in. */
	private static final String CITY = "银川";

	MapView mapView;

	private BMapManager mapManager;

	protected abstract int getMapLayoutId();

	public abstract boolean isLocationEnabled();

	public abstract void onLocationUpdate(Location location);

	protected abstract void initContent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapManager = new BMapManager(getApplication());
		mapManager.init(MAP_KEY, new TKBMapGeneralListener(this));
		initMapActivity(mapManager);
		setContentView(getMapLayoutId());
		mapView = (MapView) findViewById(R.id.map_view);
		if (isLocationEnabled()) {
			mapManager.getLocationManager().requestLocationUpdates(this);
		}
		initContent();
	}

	@Override
	public void onLocationChanged(Location location) {
		onLocationUpdate(location);
	}

	/**
	 * The answer arrives in AddressSearchListener, which centres the map on it and marks it with
	 * the given name and address.
	 */
	void searchAddress(String name, String address) {
		MKSearch search = new MKSearch();
		search.init(mapManager, new AddressSearchListener(this, name, address));
		search.geocode(address, CITY);
	}

	void addMarkers(PoiInfo... infos) {
		mapView.getOverlays().add(new PoiOverlay(this,
				getResources().getDrawable(R.drawable.icon_map_marker), infos));
		mapView.invalidate();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onResume() {
		mapManager.start();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mapManager.stop();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (isLocationEnabled()) {
			mapManager.getLocationManager().removeUpdates(this);
		}
		mapManager.destroy();
		super.onDestroy();
	}
}
