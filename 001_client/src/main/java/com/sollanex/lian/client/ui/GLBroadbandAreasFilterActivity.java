/*
 * Shows the area names passed in EXTRA_DATA in a list with pinned section headers, an index bar
 * and a search box. initViews starts AreaSortTask on those names while the items and
 * sectionPositions lists are still empty. setupListView then wires a PinnedHeaderAdapter over
 * those two lists together with the header, index bar and preview views. The search text watcher
 * is added in onPostCreate, and updateIndexBar hides the index bar while a search string is
 * present.
 */
package com.sollanex.lian.client.ui;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.listviewfilter.PinnedHeaderAdapter;
import com.example.listviewfilter.ui.IndexBarView;
import com.example.listviewfilter.ui.PinnedHeaderListView;
import com.sollanex.lian.client.R;

import java.util.ArrayList;

public class GLBroadbandAreasFilterActivity extends BaseActivity {

	ArrayList<String> areaNames;
	PinnedHeaderListView listView;
	EditText searchView;
	ProgressBar loadingView;
	TextView emptyView;
	/**
	 * Display rows and the row indices where sections start. Both are created empty before the
	 * sort task runs and are shared by the adapter and the index bar.
	 */
	ArrayList<String> items;
	ArrayList<Integer> sectionPositions;
	PinnedHeaderAdapter adapter;

	private TextWatcher textWatcher = new AreaSearchTextWatcher(this);

	// the index bar is hidden while a search filter is active
	void updateIndexBar(String s) {
		// A null string and an empty string both count as no filter, so the index bar is shown
		// again.
		if (s != null && s.length() > 0) {
			listView.setIndexBarVisibility(false);
		} else {
			listView.setIndexBarVisibility(true);
		}
	}

	final void setupListView() {

		adapter = new PinnedHeaderAdapter(this,
			items, sectionPositions);

		listView.setAdapter(adapter);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// set Pinned row view
		View pinnedHeaderView = inflater.inflate(R.layout.section_row_view,
			listView, false);
		listView.setPinnedHeaderView(pinnedHeaderView);

		// set Index bar
		IndexBarView indexBarView = (IndexBarView) inflater.inflate(
			R.layout.index_bar_view, listView, false);
		indexBarView.setData(listView, items, sectionPositions);
		listView.setIndexBarView(indexBarView);

		// set preview text view
		View previewTextView = inflater.inflate(R.layout.preview_view,
			listView, false);
		listView.setPreviewView(previewTextView);

		// The same adapter instance also receives the list's scroll events.
		listView.setOnScrollListener(adapter);
		listView.setOnItemClickListener(new GLBroadbandAreasItemClickListener(this));

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_gl_broadband_areas_filter;
	}

	@Override
	protected void initViews() {
		searchView = (EditText) findViewById(R.id.search_view);
		loadingView = (ProgressBar) findViewById(R.id.loading_view);
		listView = (PinnedHeaderListView) findViewById(R.id.list_view);
		emptyView = (TextView) findViewById(R.id.empty_view);

		areaNames = getIntent().getStringArrayListExtra("EXTRA_DATA");

		sectionPositions = new ArrayList<Integer>();
		items = new ArrayList<String>();

		// The list is wrapped in an array because execute takes varargs.
		new AreaSortTask(this).execute(new ArrayList[] { areaNames });
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// The watcher is attached after onCreate has built the views, so searchView is already
		// bound.
		searchView.addTextChangedListener(textWatcher);
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Save list items and headers
		if (items != null && items.size() > 0) {
			outState.putStringArrayList("mListItems", items);
		}
		if (sectionPositions != null && sectionPositions.size() > 0) {
			outState.putIntegerArrayList("mListSectionPos", sectionPositions);
		}
		// save string search string in EditText
		String constraint = searchView.getText().toString();
		if (constraint != null && constraint.length() > 0) {
			outState.putString("constraint", constraint);
		}
		super.onSaveInstanceState(outState);
	}
}
