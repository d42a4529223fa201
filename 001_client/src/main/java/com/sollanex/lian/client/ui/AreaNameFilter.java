/*
 * Filters the activity's area names by the typed text, then hands the matches to an AreaSortTask
 * for sorting, grouping and display. publishResults also refreshes the index bar with the typed
 * text.
 */
package com.sollanex.lian.client.ui;

import android.widget.Filter;

import com.example.listviewfilter.ui.PinyinUtils;

import java.util.ArrayList;

/**
 * 宽带业务区域搜索过滤器.
 */
public class AreaNameFilter extends Filter {
	final GLBroadbandAreasFilterActivity activity;

	public AreaNameFilter(GLBroadbandAreasFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		// The typed text and each name both go through PinyinUtils.getPinyin and are upper-cased,
		// so a match is a case-insensitive prefix test on the pinyin forms.
		String prefix = PinyinUtils.getPinyin(constraint.toString()).toUpperCase();
		final FilterResults results = new FilterResults();

		if (constraint != null && constraint.toString().length() > 0) {
			// 创建一个列表来保存搜索出来的区域名称
			final ArrayList<String> matchValues = new ArrayList<String>();
			synchronized (this) {
				for (int i = 0; i < activity.areaNames.size(); i++) {
					// 查找匹配的区域名称
					if (PinyinUtils.getPinyin(activity.areaNames.get(i)).toUpperCase()
							.startsWith(prefix)) {
						matchValues.add(activity.areaNames.get(i));
					}
				}

				results.count = matchValues.size();
				results.values = matchValues;
			}
		} else {
			// Empty text yields areaNames itself, not a copy, so the sort that follows reorders
			// that list in place.
			synchronized (this) {
				results.count = activity.areaNames.size();
				results.values = activity.areaNames;
			}
		}
		return results;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void publishResults(CharSequence constraint, FilterResults results) {
		ArrayList<String> filterList = (ArrayList<String>) results.values;
		activity.updateIndexBar(constraint.toString());
		new AreaSortTask(activity).execute(filterList);
	}
}
