package com.sollanex.lian.client.ui;

import com.actionbarsherlock.app.ActionBar;

class PickNavigationListener implements ActionBar.OnNavigationListener {

	final MobilePickActivity activity;

	PickNavigationListener(MobilePickActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Clearing first makes the selected city start from an empty list. itemPosition
		// indexes cities directly.
		activity.phones.clear();
		activity.loadPhones(MobilePickActivity.cities[itemPosition]);
		return false;
	}
}
