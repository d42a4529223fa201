/*
 * Base popup that lists a string-array resource under an anchor view. Subclasses implement
 * onItemClick and look up the tapped entry in items.
 */
package com.sollanex.lian.client.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sollanex.lian.client.R;

/**
 * 文字列表弹出框, 显示在anchor下方; 点中的项交给子类的onItemClick
 */
abstract class ListPopup extends PopupWindow implements AdapterView.OnItemClickListener {

	private final View anchor;
	/**
	 * The same array backs the adapter, so a list position is a valid index here.
	 */
	final String[] items;

	ListPopup(View anchor, Context context, int arrayId) {
		// Full width, wrapping height, and focusable, so the popup takes touches while open.
		super(LayoutInflater.from(context).inflate(R.layout.popup_list, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.anchor = anchor;
		items = context.getResources().getStringArray(arrayId);
		ListView listView = (ListView) getContentView().findViewById(R.id.popup_list);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(this);
		// Outside touches dismiss the popup only when a background is set, so a transparent one is
		// supplied.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
	}

	/**
	 * Construction alone shows nothing; the owner calls this to drop the list below the anchor.
	 */
	public void show() {
		showAsDropDown(anchor);
	}
}
