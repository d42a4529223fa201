/*
 * Turns a list of strings into image views: each item inflates item_img and hands its string and
 * ImageView to AppUtil.loadImage. YellowPagesAdapter gives one to each detail row's grid.
 */
package com.sollanex.lian.client.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.util.AppUtil;

import java.util.List;

class ImageListAdapter extends ArrayAdapter<String> {
	final YellowPagesActivity activity;
	LayoutInflater inflater;

	public ImageListAdapter(YellowPagesActivity activity, Context context,
			List objects) {
		super(context, 0, objects);
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 生成图片项视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new item_img view is inflated on every call and convertView is not reused, so
		// loadImage runs again for each view the grid requests.
		convertView = inflater.inflate(R.layout.item_img, null);
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		AppUtil.loadImage(getItem(position), icon);
		return convertView;
	}
}
