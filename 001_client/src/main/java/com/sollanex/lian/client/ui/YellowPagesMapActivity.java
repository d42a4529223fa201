/*
 * Map screen for one yellow pages entry. It takes its title from "EXTRA_NAME", then searches the
 * map for "EXTRA_ADDRESS" labelled with that title. Location is enabled, but each location update
 * is ignored.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.location.Location;

import com.sollanex.lian.client.R;

/**
 * 黄页位置地图页面.
 */
public class YellowPagesMapActivity extends TKBMapActivity {

	@Override
	protected int getMapLayoutId() {
		return R.layout.activity_yellowpages_map;
	}

	@Override
	public boolean isLocationEnabled() {
		return true;
	}

	@Override
	public void onLocationUpdate(Location location) {
	}

	@Override
	protected void initContent() {
		Intent intent = getIntent();
		setTitle(intent.getStringExtra("EXTRA_NAME"));
		searchAddress(getTitle().toString(), intent.getStringExtra("EXTRA_ADDRESS"));
	}
}
