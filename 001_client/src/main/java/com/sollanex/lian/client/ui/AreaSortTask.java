/*
 * Rebuilds the sectioned area list on a background thread and switches which of the list, loading
 * and empty views is visible. Before the work starts, only the loading view shows. The background
 * step sorts the given names by initial and fills the activity's shared items and sectionPositions
 * lists. Afterwards either the empty view appears, or setupListView runs and the list shows.
 */
package com.sollanex.lian.client.ui;

import android.os.AsyncTask;
import android.view.View;

import com.example.listviewfilter.ui.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;

class AreaSortTask extends AsyncTask<ArrayList<String>, Void, Void> {
	final GLBroadbandAreasFilterActivity activity;

	AreaSortTask(GLBroadbandAreasFilterActivity activity) {
		this.activity = activity;
	}

	private void showSecondOnly(View listView, View loadingView, View emptyView) {
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	private void showFirstOnly(View listView, View loadingView, View emptyView) {
		listView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}

	private void showThirdOnly(View listView, View loadingView, View emptyView) {
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPreExecute() {
		showSecondOnly(activity.listView, activity.loadingView, activity.emptyView);
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(ArrayList<String>... lists) {
		// Both shared lists are cleared so each run rebuilds them from nothing rather than
		// appending to an earlier result.
		activity.items.clear();
		activity.sectionPositions.clear();
		ArrayList<String> list = lists[0];
		if (activity.areaNames.size() > 0) {// 按照名称首字母进行排序
			Collections.sort(list, new InitialComparator(this));
			// Starts empty so that the first name always opens a new section.
			String lastInitial = "";
			for (int i = 0; i < list.size(); i++) {
				String name = list.get(i);
				String currentInitial = PinyinUtils.getInitial(name).toUpperCase();
				// A new initial inserts a header entry before the name and records items.indexOf
				// of that header. For sorted names with initials A, A, B, items becomes [A, name1,
				// name2, B, name3] and sectionPositions becomes [0, 3].
				if (!lastInitial.equals(currentInitial)) {
					activity.items.add(currentInitial);
					activity.items.add(name);
					activity.sectionPositions.add(activity.items.indexOf(currentInitial));
					lastInitial = currentInitial;
				} else {
					activity.items.add(name);
					lastInitial = currentInitial;
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// A cancelled task leaves the views as they were, with the loading view still showing.
		if (!isCancelled()) {
			if (activity.items.size() <= 0) {
				showThirdOnly(activity.listView, activity.loadingView, activity.emptyView);
			} else {
				activity.setupListView();
				showFirstOnly(activity.listView, activity.loadingView, activity.emptyView);
			}
		}
		super.onPostExecute(result);
	}
}
