/*
 * Shows label and text pairs from a list of LabelAndText in rows of a layout the caller chooses.
 * That layout must contain TextViews with ids name_label and name_txt. Rows are recycled through a
 * LabelTextViewHolder kept in the view's tag, and a null list yields no rows.
 */
package com.sollanex.lian.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.LabelAndText;

import java.util.List;

public class LabelTextAdapter extends BaseAdapter {

	private Context context;
	private List<LabelAndText> items;
	private int layoutRes;
	
	/**
	 * layoutRes is inflated for every new row, so any layout that has both ids works here.
	 */
	public LabelTextAdapter(Context context, List<LabelAndText> items, int layoutRes) {
		this.context = context;
		this.items = items;
		this.layoutRes = layoutRes;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LabelTextViewHolder holder = null;
		if (convertView == null) {
			holder = new LabelTextViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(layoutRes, null);
			holder.label = (TextView) convertView.findViewById(R.id.name_label);
			holder.text = (TextView) convertView.findViewById(R.id.name_txt);

			convertView.setTag(holder);
		} else {
			holder = (LabelTextViewHolder) convertView.getTag();
		}

		// Each bind overwrites both texts, so nothing from a recycled row's previous item remains.
		LabelAndText item = items.get(position);
		
		holder.label.setText(item.label);
		holder.text.setText(item.text);

		return convertView;
	}

}
