/*
 * Feeds an expandable list of YellowPages entries. Each group is one entry, showing its name,
 * industry type, and map and call buttons. Each group has exactly one child: the same entry's
 * detail view with remark, mobile, address, info and an image grid. Every method reads the current
 * pages list, and only setPages replaces it, after which the list redraws. Button clicks go to
 * YellowPagesClickListener, which reaches the activity through this adapter's activity field.
 */
package com.sollanex.lian.client.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.YellowPages;

import java.util.List;

/**
 * 为黄页列表显示数据而准备的适配器
 */
class YellowPagesAdapter extends BaseExpandableListAdapter {
	final YellowPagesActivity activity;
	/** 黄页专号列表 */
	private List<YellowPages> pages;
	private LayoutInflater inflater;

	/**
	 * @param pages
	 *            黄页专号列表
	 */
	public YellowPagesAdapter(YellowPagesActivity activity, Context context,
			List pages) {
		this.activity = activity;
		this.pages = pages;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 获取黄页专号
	 */
	public YellowPages getPage(int groupPosition) {
		// groupPosition has to lie within the list; for example, 3 entries allow positions 0 to 2.
		return pages.get(groupPosition);
	}

	/**
	 * 获取黄页专号的子项
	 */
	public YellowPages getChildPage(int groupPosition, int childPosition) {
		// childPosition is ignored because each group has exactly one child, as getChildrenCount
		// returns 1.
		return getPage(groupPosition);
	}

	/**
	 * 重新设置适配器的列表数据
	 */
	public void setPages(List<YellowPages> pages) {
		this.pages = pages;
		// notifyDataSetChanged makes the list ask for counts and views again, this time from the
		// new pages.
		super.notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildPage(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		YellowPages item = getChildPage(groupPosition, childPosition);
		// Each call inflates a fresh row and ignores convertView, so no listeners or grid adapters
		// carry over from another entry.
		convertView = inflater.inflate(R.layout.item_yellow_page_child, null);

		TextView serviceScopeView = (TextView) convertView
				.findViewById(R.id.service_scope);
		serviceScopeView.setText(item.remark);// 服务范围

		String serviceLine = item.mobile;
		TextView serviceLineView = (TextView) convertView
				.findViewById(R.id.service_hotline);
		serviceLineView.setText(serviceLine);// 服务热线

		TextView addressView = (TextView) convertView
				.findViewById(R.id.address);
		addressView.setText(item.address);// 联系地址

		TextView infoView = (TextView) convertView.findViewById(R.id.info);
		infoView.setText(item.info);// 点讯息

		// Each detail row gets a fresh image grid of the page's pictures.
		GridView gridView = (GridView) convertView.findViewById(R.id.gridview);
		// The activity is passed twice: once as the owning YellowPagesActivity and once as the
		// Context for inflating the image items.
		gridView.setAdapter(new ImageListAdapter(activity, activity,
				item.pictures));

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getPage(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return pages.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which matches hasStableIds returning false; after setPages the
		// same id can refer to a different entry.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		YellowPages item = getPage(groupPosition);
		convertView = inflater.inflate(R.layout.item_yellow_page_group, null);
		TextView nameView = (TextView) convertView.findViewById(R.id.name);
		nameView.setText(item.name);

		TextView serviceTypeView = (TextView) convertView
				.findViewById(R.id.service_type);
		serviceTypeView.setText(item.industrytype);

		// Each button gets its own listener holding this entry, and the listener tells map from
		// call by the id of the clicked view.
		convertView.findViewById(R.id.map).setOnClickListener(
				new YellowPagesClickListener(this, item));
		convertView.findViewById(R.id.call).setOnClickListener(
				new YellowPagesClickListener(this, item));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Detail rows cannot be selected.
		return false;
	}
}
