/*
 * Hands the newly checked radio button's id, or -1 when the group is cleared, to the housekeeping
 * detail info display.
 */
package com.sollanex.lian.client.ui;

import android.widget.RadioGroup;

class HouseKeepingRadioListener implements
		android.widget.RadioGroup.OnCheckedChangeListener {

	private final HouseKeepingDetailActivity activity;

	HouseKeepingRadioListener(HouseKeepingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.showInfo(checkedId);
	}

}
