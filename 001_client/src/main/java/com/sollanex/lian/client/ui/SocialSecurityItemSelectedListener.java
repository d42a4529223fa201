/*
 * Records the pay standard chosen in a spinner by indexing getPayStandardItems with the selected
 * position, so those items must be in the spinner's order; clearing the selection keeps the last
 * choice.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.AdapterView;

class SocialSecurityItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final SocialSecurityQueryToPayActivity activity;

	SocialSecurityItemSelectedListener(SocialSecurityQueryToPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedPayStandard = activity.getPayStandardItems()[position];
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
