/*
 * Makes the clicked combo group the only checked one, enables the fragment's next button and
 * redraws the list so the check marks update.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.sollanex.lian.client.R;

import java.util.Map;

class ComboGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final MobilePickComboFragment fragment;

	ComboGroupClickListener(MobilePickComboFragment comboFragment) {
		fragment = comboFragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// only the clicked group stays checked
		Map<Integer, Boolean> map = fragment.adapter.getCheckedStates();
		// put on an existing key only replaces its value, so it is allowed while iterating keySet.
		for (Integer index : map.keySet()) {
			map.put(index, false);
		}
		map.put(groupPosition, true);
		fragment.findView(R.id.next).setEnabled(true);

		fragment.adapter.notifyDataSetChanged();
		// Returning false lets the list still expand or collapse the group.
		return false;
	}
}
