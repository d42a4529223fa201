/*
 * Filter popup inflated from popup_record_filter with two lists, each filled from its own string
 * array. Both lists use this class as item listener, and onItemClick tells them apart by view id
 * before calling the PopSelectionCallback. The owner sets the callback first, then calls showAt.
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
 * 交易记录筛选弹出框: 左边业务类型, 右边支付状态
 */
public class RecordPopup extends PopupWindow implements AdapterView.OnItemClickListener {

	private final View anchor;
	/**
	 * Must be set before the first tap, since onItemClick calls it without a null check.
	 */
	private PopSelectionCallback callback;

	public RecordPopup(View anchor, Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.popup_record_filter, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.anchor = anchor;
		initList(context, R.id.record_busi_list, R.array.record_busi_type);
		initList(context, R.id.record_state_list, R.array.record_pay_state);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
	}

	/**
	 * The tapped position reaches the callback unchanged, so it indexes the array loaded here.
	 */
	private void initList(Context context, int listId, int arrayId) {
		ListView listView = (ListView) getContentView().findViewById(listId);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				context.getResources().getStringArray(arrayId)));
		listView.setOnItemClickListener(this);
	}

	public void setOnFilterListener(PopSelectionCallback callback) {
		this.callback = callback;
	}

	/**
	 * The offsets are in pixels from the anchor's bottom-left corner.
	 */
	public void showAt(int xOff, int yOff) {
		showAsDropDown(anchor, xOff, yOff);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any list other than the business-type list counts as the status list.
		if (parent.getId() == R.id.record_busi_list) {
			callback.onBusiTypeSelected(position);
		} else {
			callback.onStatusItemSelected(position);
		}
	}
}
