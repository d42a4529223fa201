/*
 * Stands in for com.example.listviewfilter.PinnedHeaderAdapter of the "listviewfilter"
 * pinned-header list library (not served by any registry). Written from its callers
 * (GLBroadbandAreasFilterActivity, GLBroadbandAreasItemClickListener): rows are the given items,
 * the rows at sectionPositions are section headers (view type 1), the others items (type 0).
 * It also receives the list's scroll events to keep the pinned header up to date.
 */
package com.example.listviewfilter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.listviewfilter.ui.PinnedHeaderListView;

import java.util.ArrayList;

public class PinnedHeaderAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	public static final int TYPE_ITEM = 0;
	public static final int TYPE_SECTION = 1;

	private final Context context;
	private final ArrayList<String> items;
	private final ArrayList<Integer> sectionPositions;

	public PinnedHeaderAdapter(Context context, ArrayList<String> items, ArrayList<Integer> sectionPositions) {
		this.context = context;
		this.items = items;
		this.sectionPositions = sectionPositions;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return sectionPositions.contains(position) ? TYPE_SECTION : TYPE_ITEM;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) == TYPE_ITEM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			float density = context.getResources().getDisplayMetrics().density;
			view = new TextView(context);
			view.setTextColor(0xFF333333);
			if (getItemViewType(position) == TYPE_SECTION) {
				view.setBackgroundColor(0xFFDDDDDD);
				view.setTypeface(Typeface.DEFAULT_BOLD);
				view.setTextSize(14);
				view.setPadding((int) (12 * density), (int) (4 * density), 0, (int) (4 * density));
			} else {
				view.setTextSize(16);
				view.setPadding((int) (12 * density), (int) (12 * density), 0, (int) (12 * density));
			}
		}
		view.setText(items.get(position));
		return view;
	}

	/**
	 * Position of the section header that the row at position belongs to, or -1 before the first
	 * header.
	 */
	public int getSectionPosition(int position) {
		int result = -1;
		for (int i = 0; i < sectionPositions.size(); i++) {
			if (sectionPositions.get(i) > position) {
				break;
			}
			result = sectionPositions.get(i);
		}
		return result;
	}

	/**
	 * True when the next row starts a new section, so the pinned header is pushed up by it.
	 */
	public boolean isLastInSection(int position) {
		return sectionPositions.contains(position + 1);
	}

	/**
	 * Shows the title of the section of position in the pinned header (a TextView).
	 */
	public void configurePinnedHeader(View header, int position) {
		int section = getSectionPosition(position);
		((TextView) header).setText(section < 0 ? "" : items.get(section));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
