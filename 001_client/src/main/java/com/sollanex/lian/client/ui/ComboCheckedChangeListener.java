/*
 * Makes the combo tabs act as one choice. Checking a tab unchecks every toggle in the tab
 * container, checks the tapped one again and moves the view pager to its page.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

class ComboCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final MobilePickComboActivity activity;
	/**
	 * Page index of this tab, fixed when ComboLoadTask creates the button.
	 */
	int position;

	ComboCheckedChangeListener(MobilePickComboActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Only a tab being checked moves the pager. The tabs unchecked below must not move it.
		if (!checked)
			return;
		int count = activity.tabContainer.getChildCount();
		for (int index = 0; index < count; index++) {
			View v = activity.tabContainer.getChildAt(index);
			if (v instanceof ToggleButton)
				((ToggleButton) v).setChecked(false);
		}
		// The loop above also unchecked the tapped button, so it has to be checked again here.
		button.setChecked(checked);
		activity.viewPager.setCurrentItem(position);
	}
}
