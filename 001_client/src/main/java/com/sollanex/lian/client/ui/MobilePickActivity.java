package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.actionbarsherlock.app.ActionBar;
import com.sollanex.lian.client.R;
import com.sollanex.lian.client.manager.ComboManager;
import com.sollanex.lian.client.ui.adapter.MobilePickAdapter;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Number picking. The action-bar list chooses the city whose numbers are shown, page by page as
 * the grid is scrolled; the filter screen sets the left and right patterns. A tapped number goes
 * on to the combo choice.
 */
public class MobilePickActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** The cities of the action-bar list, in its order; each is sent as the city code. */
	static String[] cities = new String[] { "银川", "石嘴山", "吴忠", "固原", "中卫" };

	ActionBar actionBar;
	GridView gridView;
	MobilePickAdapter adapter;
	final List<String> phones = new ArrayList<String>();
	ComboManager comboManager = new ComboManager();
	String leftFilter, rightFilter;
	boolean loaded;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mobile_pick;
	}

	@Override
	protected void initViews() {
		setTitle(R.string.mobile_pick);
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setOnScrollListener(new PickScrollListener(this));
		findViewById(R.id.filter_btn).setOnClickListener(new PickFilterClickListener(this));

		// Setting the list selects its first city, which loads the first page.
		actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, cities), new PickNavigationListener(this));
	}

	final void loadPhones(String city) {
		new AsyncTaskDialog(this, new PickLoadTask(this, city)).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// New filters start the current city's list again from its first page.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			leftFilter = data.getStringExtra("EXTRA_LEFT");
			rightFilter = data.getStringExtra("EXTRA_RIGHT");
			phones.clear();
			loadPhones(cities[actionBar.getSelectedNavigationIndex()]);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.setSelectedPosition(position, true);
		adapter.notifyDataSetChanged();
		Intent intent = new Intent(this, MobilePickComboActivity.class);
		intent.putExtra("EXTRA_NUMBER", adapter.getNumber(position));
		startActivity(intent);
	}
}
