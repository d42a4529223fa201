/*
 * Builds a MobileFilterInfo from the five spinners of FilterMobileActivity and returns it as that
 * activity's result. Position 0 of each spinner counts as no choice, so that field is left as
 * constructed. Any other position copies the selected item's string into the matching field. The
 * info goes back under the key filter_info with RESULT_OK, and then the activity finishes.
 */
package com.sollanex.lian.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sollanex.lian.client.beans.MobileFilterInfo;

/**
 * 确认筛选
 */
class FilterMobileConfirmListener implements View.OnClickListener {
	final FilterMobileActivity activity;

	FilterMobileConfirmListener(FilterMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		MobileFilterInfo filterInfo = new MobileFilterInfo();
		// The cast needs the spinner items to be strings. For example, colour position 3 puts the
		// fourth colour item into color, while position 0 leaves color untouched.
		if(activity.brandSpinner.getSelectedItemPosition() > 0)
			filterInfo.brand = (String)activity.brandSpinner.getItemAtPosition(activity.brandSpinner.getSelectedItemPosition());
		if(activity.networkStandardSpinner.getSelectedItemPosition() > 0)
			filterInfo.network_standard = (String)activity.networkStandardSpinner.getItemAtPosition(activity.networkStandardSpinner.getSelectedItemPosition());
		if(activity.osSpinner.getSelectedItemPosition() > 0)
			filterInfo.system = (String)activity.osSpinner.getItemAtPosition(activity.osSpinner.getSelectedItemPosition());
		if(activity.screenSizeSpinner.getSelectedItemPosition() > 0)
			filterInfo.size = (String)activity.screenSizeSpinner.getItemAtPosition(activity.screenSizeSpinner.getSelectedItemPosition());
		if(activity.colorSpinner.getSelectedItemPosition() > 0)
			filterInfo.color = (String)activity.colorSpinner.getItemAtPosition(activity.colorSpinner.getSelectedItemPosition());
		intent.putExtra("filter_info", filterInfo);
		// setResult has to run before finish for the caller to receive this intent.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
