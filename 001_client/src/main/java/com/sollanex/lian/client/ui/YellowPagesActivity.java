/*
 * Shows yellow pages results in an expandable list with area and industry filters and a search
 * box. Checking a filter box opens its popup, with a callback into this screen and a dismiss
 * listener tied to that box. Text changes and list scrolling go to their own listeners.
 * loadResults fetches results from a given offset by running YellowPagesLoadTask behind a wait
 * dialog the user cannot cancel.
 */
package com.sollanex.lian.client.ui;

import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.YellowPages;
import com.sollanex.lian.client.manager.YellowPagesManager;
import com.sollanex.lian.client.ui.view.AreaPopup;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.IndustryPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 黄页页面
 */
public class YellowPagesActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	CheckBox areaCheckBox, businessCheckBox;
	ExpandableListView listView;
	String industry;
	String[] areas;

	YellowPagesAdapter resultAdapter;
	private AutoCompleteTextView searchText;
	YellowPagesManager manager;
	/**
	 * Entries loaded so far; its size serves as the offset for the next load on resume.
	 */
	final List<YellowPages> results = new ArrayList<YellowPages>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_yellow_pages;
	}

	@Override
	protected void initViews() {
		manager = new YellowPagesManager(this);
		searchText = (AutoCompleteTextView) findViewById(R.id.search_txt);
		areaCheckBox = (CheckBox) findViewById(R.id.yellow_pages_area);
		businessCheckBox = (CheckBox) findViewById(R.id.yellow_pages_business);
		listView = (ExpandableListView) findViewById(R.id.listview);

		areaCheckBox.setOnCheckedChangeListener(this);
		businessCheckBox.setOnCheckedChangeListener(this);
		searchText.addTextChangedListener(new YellowPagesSearchWatcher(this));
		listView.setOnScrollListener(new YellowPagesScrollListener(this));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only checking a box opens a popup; unchecking a box does nothing here.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.yellow_pages_area:
				AreaPopup areaPopup = new AreaPopup(buttonView, this, new YellowPagesRegionCallback(this));
				areaPopup.setOnDismissListener(new PopupDismissListener(this, buttonView));
				areaPopup.show();
				break;
			case R.id.yellow_pages_business:
				IndustryPopup industryPopup = new IndustryPopup(buttonView, this,
						new YellowPagesCategoryCallback(this));
				industryPopup.setOnDismissListener(new FilterDismissListener(this, buttonView));
				industryPopup.show();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume loads from after the entries already held. With 20 results the task starts
		// at offset 20, and the first resume starts at 0.
		loadResults(results == null ? 0 : results.size());
	}

	/**
	 * Static entry point that forwards the given offset to loadResults.
	 */
	static void startLoading(YellowPagesActivity activity, int offset) {
		activity.loadResults(offset);
	}

	void loadResults(int offset) {
		AsyncTaskDialog task = new AsyncTaskDialog(this, new YellowPagesLoadTask(this, offset));
		task.setMessage(getString(R.string.search_wait));
		task.setCancelable(false);
		task.show();
	}
}
