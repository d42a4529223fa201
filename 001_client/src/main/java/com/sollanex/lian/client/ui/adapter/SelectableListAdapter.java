/*
 * Shows strings as checkable rows with at most one checked, and limits the list to its first two
 * rows until setShowAll(true) expands it. checkedStates maps each position to its checked flag.
 * selectItem rewrites the whole map and refreshes, and getView reads the map to set each row's
 * check mark.
 */
package com.sollanex.lian.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectableListAdapter extends ArrayAdapter<String> {

	private int itemLayoutRes;
	private List<String> items;
	private boolean showAll = false;

	/**
	 * The constructor fills this with false for every position; it stays null when the list is
	 * null.
	 */
	private Map<Integer, Boolean> checkedStates;

	public SelectableListAdapter(Context context, int resource,
			int textViewResourceId, List<String> objects) {
		super(context, resource, textViewResourceId, objects);
		this.items = objects;
		this.itemLayoutRes = resource;

		initCheckedStates();
	}

	private void initCheckedStates() {
		if (items != null) {
			checkedStates = new HashMap<Integer, Boolean>();

			for (int position = 0; position < items.size(); position++) {
				checkedStates.put(position, false);
			}
		}
	}

	public void selectItem(int position) {
		if (checkedStates != null) {
			// Every index is rewritten. Selecting 1 among three items gives {0: false, 1: true, 2:
			// false}, and a position outside the list leaves all of them false.
			for (int pos = 0; pos < items.size(); pos++) {
				if (pos == position) {
					checkedStates.put(position, true);
				} else {
					checkedStates.put(pos, false);
				}
			}
		}

		super.notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		selectItem(position);
	}

	public void setShowAll(boolean showAll) {
		this.showAll = showAll;
		super.notifyDataSetChanged();
	}

	// Only the first two items are shown until showAll is set
	@Override
	public int getCount() {
		// With five items this returns 2 while collapsed and 5 when all are shown; with one item
		// it returns 1.
		return showAll ? super.getCount() : Math.min(2, super.getCount());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call, so the root of itemLayoutRes must be a
		// CheckedTextView.
		CheckedTextView textView = (CheckedTextView) LayoutInflater.from(
				getContext()).inflate(itemLayoutRes, null);
		textView.setChecked(checkedStates.get(position));
		textView.setText(items.get(position));
		return textView;
	}
}
