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
 * 行业选择弹出框, 显示在anchor下方
 */
public class IndustryPopup extends PopupWindow implements AdapterView.OnItemClickListener {

	private final View anchor;
	private final IndustrySelectListener listener;
	private final String[] industries;

	public IndustryPopup(View anchor, Context context, IndustrySelectListener listener) {
		super(LayoutInflater.from(context).inflate(R.layout.popup_list, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.anchor = anchor;
		this.listener = listener;
		industries = context.getResources().getStringArray(R.array.yellow_pages_industries);
		ListView listView = (ListView) getContentView().findViewById(R.id.popup_list);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, industries));
		listView.setOnItemClickListener(this);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
	}

	public void show() {
		showAsDropDown(anchor);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listener.onIndustrySelected(this, industries[position]);
	}
}
