/*
 * Presents a list of phone number strings as cells whose background marks one selected position,
 * or otherwise alternates between two resource colors. selectedPosition is -1 when nothing is
 * selected. setSelectedPosition changes it without a refresh, while setNumbers clears it and
 * refreshes in one step. getView paints each cell from that state, so a selection change shows
 * only after the adapter is notified.
 */
package com.sollanex.lian.client.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.sollanex.lian.client.R;

import java.util.List;

@SuppressLint("UseSparseArrays")
public class MobilePickAdapter extends BaseAdapter {

	private Context context;
	private List<String> numbers;
	
	/**
	 * Holds the index into numbers of the highlighted cell, or -1 for none.
	 */
	private int selectedPosition;
	
	public MobilePickAdapter(Context context, List<String> numbers) {
		this.context = context;
		this.numbers = numbers;
		this.selectedPosition = -1;
	}
	
	public int selectedColor() {
		return Color.parseColor("#2ba805");
	}
	
	public String getNumber(int position) {
		return numbers.get(position);
	}
	
	/**
	 * Records the position, or no position when isSelected is false, and does not refresh, so the
	 * caller must notify for the highlight to change.
	 */
	public void setSelectedPosition(int position, boolean isSelected) {
		selectedPosition = isSelected ? position : -1;
	}
	
	public void setNumbers(List<String> numbers) {
		// The selection is cleared before the lists are swapped, so an old index never highlights
		// a different number in the new list.
		selectedPosition = -1;
		this.numbers = numbers;
		super.notifyDataSetChanged();
	}
	
	// Alternates the background color every two cells
	public int getBackgroundColor(int position) {
		// Positions 0 and 1 get the first color, 2 and 3 the second, and 4 and 5 the first again,
		// because position % 4 runs 0, 1, 2, 3 in turn.
		int colorRes;
		
		if (position % 4 <= 1) {
			colorRes = R.color.selector_mobile_pick_gird_0;
		} else {
			colorRes = R.color.selector_mobile_pick_gird_1;
		}
		
		return context.getResources().getColor(colorRes);
	}
	
	@Override
	public int getCount() {
		return numbers == null ? 0 : numbers.size();
	}

	@Override
	public Object getItem(int position) {
		return getNumber(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MobilePickViewHolder holder = null;
		
		if (convertView == null) {
			holder = new MobilePickViewHolder(this);

			convertView = LayoutInflater.from(context).inflate(R.layout.item_mobile_pick_list, null);
			holder.numText = (CheckedTextView) convertView.findViewById(R.id.phone_num_txt);
			
			convertView.setTag(holder);
		} else {
			holder = (MobilePickViewHolder) convertView.getTag();
		}
		
		holder.numText.setText(getNumber(position));
		// The selected color replaces the alternating one only at the matching position.
		holder.numText.setBackgroundColor(selectedPosition == position ? selectedColor() : getBackgroundColor(position));
		
		return convertView;
	}

}
