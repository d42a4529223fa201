/*
 * Shows Entity items as rows with a text and an optional icon. It inflates the caller's layout
 * only when no recycled row is offered, and keeps the row's two child views in an EntityViewHolder
 * stored as the row's tag.
 */
package com.sollanex.lian.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.Entity;

public class EntityAdapter extends ArrayAdapter<Entity>  {
	private LayoutInflater inflater;
	private int layoutRes;
	
	public EntityAdapter(Context context, int resource, Entity... entities) {
		// 0 is passed up because getView inflates layoutRes itself; that layout must hold an
		// ImageView with id icon and a TextView with id text.
		super(context, 0, entities);
		
		this.layoutRes = resource;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EntityViewHolder holder = null;
		
		if (convertView == null) {
			holder = new EntityViewHolder(this);
			convertView = inflater.inflate(layoutRes, null);
			
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			
			convertView.setTag(holder);
		} else {
			holder = (EntityViewHolder) convertView.getTag();
		}
		
		Entity e = getItem(position);
		
		holder.text.setText(e.text);
		
		// Visibility is set in both branches because a recycled row may still carry the GONE state
		// left by an earlier entity that had no icon.
		if (e.icon != null) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageDrawable(e.icon);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
