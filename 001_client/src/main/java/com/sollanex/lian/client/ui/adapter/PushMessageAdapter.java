/*
 * Shows PushMessage entries as rows of the item_push layout with name, time stamp, message, title
 * and an amount after a currency prefix. getMessage is the single lookup used by both getItem and
 * getView. Rows are recycled by caching the five text views in a PushViewHolder on the view's tag.
 */
package com.sollanex.lian.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.PushMessage;

import java.util.List;

public class PushMessageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<PushMessage> messages;
	
	public PushMessageAdapter(Context context, List<PushMessage> messages) {
		this.messages = messages;
		// The inflater is obtained once here and reused for every new row.
		this.inflater = LayoutInflater.from(context);
	}

	public PushMessage getMessage(int position) {
		return messages.get(position);
	}
	
	@Override
	public int getCount() {
		// The list must be non-null, because its size is read without a check.
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PushViewHolder holder = null;
		
		if (convertView == null) {
			holder = new PushViewHolder(this);
			convertView = inflater.inflate(R.layout.item_push, null);
			
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.amount = (TextView) convertView.findViewById(R.id.amount);
			
			convertView.setTag(holder);
		} else {
			holder = (PushViewHolder) convertView.getTag();
		}
		
		PushMessage e = getMessage(position);
		
		holder.name.setText(e.name);
		holder.date.setText(e.timeStamp);
		holder.message.setText(e.message);
		holder.title.setText(e.title);
		// The amount is appended after a fixed prefix; for example, 30 shows as ¥ 30.
		holder.amount.setText("¥ " + e.amount);
		
		return convertView;
	}

}
