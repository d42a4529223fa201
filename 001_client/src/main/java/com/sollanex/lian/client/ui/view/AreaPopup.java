package com.sollanex.lian.client.ui.view;

import android.content.Context;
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
 * 区域选择弹出框, 显示在anchor下方
 */
public class AreaPopup extends PopupWindow implements AdapterView.OnItemClickListener {

	private final View anchor;
	private final AreaSelectListener listener;
	private final String[] areas;

	public AreaPopup(View anchor, Context context, AreaSelectListener listener) {
		super(LayoutInflater.from(context).inflate(R.layout.popup_list, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.anchor = anchor;
		this.listener = listener;
		areas = context.getResources().getStringArray(R.array.yellow_pages_areas);
		ListView listView = (ListView) getContentView().findViewById(R.id.popup_list);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, areas));
		listView.setOnItemClickListener(this);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
	}

	public void show() {
		showAsDropDown(anchor);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listener.onAreaSelected(this, areas[position]);
	}
}
