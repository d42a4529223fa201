/*
 * Shows each ComboInfo as a group row with its name, an expand arrow and a check mark, plus one
 * child row with its info text. The checked state lives in checkedStates, keyed by group position.
 * ComboGroupClickListener writes that state, and getCheckedCombo reads it back when the next step
 * asks for the chosen combo.
 */
package com.sollanex.lian.client.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.ComboInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("UseSparseArrays")
class ComboExpandableAdapter extends BaseExpandableListAdapter {

	final MobilePickComboFragment fragment;
	/**
	 * Maps group position to its checked flag. Positions never clicked have no entry and count as
	 * unchecked.
	 */
	final Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

	List<ComboInfo> combos;
	LayoutInflater inflater;

	/**
	 * The raw list is stored as combos unchanged, so its elements must be ComboInfo or getCombo
	 * fails with a ClassCastException.
	 */
	@SuppressWarnings("rawtypes")
	ComboExpandableAdapter(MobilePickComboFragment fragment, Context context,
			List list) {
		this.fragment = fragment;

		combos = list;
		inflater = LayoutInflater.from(context);
	}

	public ComboInfo getCombo(int groupPosition) {
		return combos.get(groupPosition);
	}

	public String getChildText(int groupPosition, int childPosition) {
		return getCombo(groupPosition).info;
	}

	public Map<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	/**
	 * Returns the combo at the first position found with a true flag, or null when none is
	 * checked. With a single true entry, as ComboGroupClickListener keeps it, this is the clicked
	 * group.
	 */
	public ComboInfo getCheckedCombo() {
		ComboInfo combo = null;
		Set<Integer> keys = checkedStates.keySet();
		for (Integer index : keys) {
			if (checkedStates.get(index)) {
				combo = getCombo(index);
				break;
			}
		}
		return combo;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildText(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The single child always sits at position 0, so this id is always 0.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so rows keep no
		// state between calls.
		convertView = inflater.inflate(R.layout.item_mobile_pick_child, null);

		final TextView infoView = (TextView) convertView.findViewById(R.id.info);
		infoView.setText(getChildText(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, the combo's info text.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getCombo(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return combos.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.item_mobile_pick_group, null);

		final TextView titleView = (TextView) convertView
				.findViewById(R.id.title);
		ImageView arrowView = (ImageView) convertView.findViewById(R.id.arrow);
		CheckedTextView checkedTextView = (CheckedTextView) convertView
				.findViewById(R.id.check);

		arrowView
				.setImageResource(isExpanded ? R.drawable.mobile_pick_arrar_up
						: R.drawable.mobile_pick_arrar_down);
		// A position with no entry yet shows as unchecked.
		Boolean checked = checkedStates.get(groupPosition);
		checkedTextView.setChecked(checked == null ? false : checked);
		titleView.setText(getCombo(groupPosition).name);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they change if the combo list changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children can't be selected; only group clicks change the checked state.
		return false;
	}
}
