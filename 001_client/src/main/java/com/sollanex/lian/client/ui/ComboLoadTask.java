/*
 * Fetches the combos for the activity's phone number in the background. It then builds one toggle
 * tab per combo with grey dividers between them, attaches a pager adapter with one fragment per
 * combo and selects the first tab. Tabs and pages share the index i, so ComboCheckedChangeListener
 * and ComboPageChangeListener can keep them in step. The socket client is closed when the dialog
 * is dismissed.
 */
package com.sollanex.lian.client.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ToggleButton;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.PhoneCombo;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class ComboLoadTask implements TaskCallback {

	final MobilePickComboActivity activity;

	ComboLoadTask(MobilePickComboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog taskDialog) throws ClientException {

		// A ClientException here reaches onComplete as throwable, which then changes nothing on
		// screen.
		activity.combos = activity.comboManager.getCombos(activity.phoneNumber);
	}

	@Override
	public void onComplete(AsyncTaskDialog taskDialog, Throwable throwable) {
		if (throwable == null) {

			int size = activity.combos.size();
			final LayoutInflater inflater = LayoutInflater.from(activity);

			// Old tabs are removed first so a reload does not add a second set.
			activity.tabContainer.removeAllViews();

			for (int i = 0; i < size; i++) {
				final PhoneCombo combo = activity.combos.get(i);

				final ToggleButton button = (ToggleButton) inflater.inflate(
						R.layout.common_mobile_pick_toggle, null);
				button.setText(combo.title);
				button.setTextOn(combo.title);
				button.setTextOff(combo.title);
				// Plain, on and off texts are all the title, so the label stays the same in either
				// toggle state.
				button.setTextAppearance(activity,
						android.R.style.TextAppearance_Small);

				final ComboCheckedChangeListener listener = new ComboCheckedChangeListener(
						activity, i);
				button.setOnCheckedChangeListener(listener);
				button.setLayoutParams(activity.createTabLayoutParams());
				activity.tabContainer.addView(button);

				// divider between two tabs
				if (i != size - 1) {
					final View line = new View(activity);
					line.setLayoutParams(activity.createDividerLayoutParams());
					line.setBackgroundColor(Color.parseColor("#cccccc"));
					activity.tabContainer.addView(line);
				}
			}

			final ComboPagerAdapter adapter = new ComboPagerAdapter(activity,
					activity.getSupportFragmentManager());
			activity.viewPager.setAdapter(adapter);

			activity.viewPager.setOnPageChangeListener(new ComboPageChangeListener(this));

			activity.selectTab(0);
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog taskDialog) {
		SocketClient.getInstance().close();
	}
}
