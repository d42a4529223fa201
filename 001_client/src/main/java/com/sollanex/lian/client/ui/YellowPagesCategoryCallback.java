/*
 * When an industry is chosen, closes the popup, stores the industry, clears the loaded results and
 * reloads from offset zero, so no entries from the previous filter remain.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.ui.view.IndustryPopup;
import com.sollanex.lian.client.ui.view.IndustrySelectListener;

class YellowPagesCategoryCallback implements IndustrySelectListener {

	final YellowPagesActivity activity;

	YellowPagesCategoryCallback(YellowPagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndustrySelected(IndustryPopup popup, String industry) {
		popup.dismiss();
		activity.industry = industry;
		activity.results.clear();
		activity.loadResults(0);
	}
}
