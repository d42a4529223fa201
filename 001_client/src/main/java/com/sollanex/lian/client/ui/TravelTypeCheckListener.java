/*
 * Passes the newly checked radio button id to the detail screen, which loads the matching
 * information.
 */
package com.sollanex.lian.client.ui;

import android.widget.RadioGroup;

class TravelTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	
	final TravelDetailActivity activity;

	TravelTypeCheckListener(TravelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.loadInfoByRadio(checkedId);
	}
}
