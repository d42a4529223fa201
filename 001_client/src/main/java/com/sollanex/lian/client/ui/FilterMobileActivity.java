/*
 * Shows five spinners of phone filter options (brand, network standard, OS, screen size, color)
 * and pre-selects the values from a filter chosen earlier and passed in the intent. initViews
 * binds the views, reads that earlier choice, attaches the done and reset listeners, and then
 * opens a wait dialog whose callback runs the load. fillSpinners must run only after mobileFilter
 * has been set, because it reads all five option lists from it. filterInfo may stay null, and then
 * each spinner keeps its default first entry.
 */
package com.sollanex.lian.client.ui;

import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.MobileFilter;
import com.sollanex.lian.client.beans.MobileFilterInfo;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;

public class FilterMobileActivity extends BaseActivity {

	Spinner brandSpinner;// 品牌
	Spinner networkStandardSpinner;// 网络制式
	Spinner osSpinner;// 操作系统
	Spinner screenSizeSpinner;// 屏幕尺寸
	Spinner colorSpinner;// 颜色

	/**
	 * Option lists for the spinners. The field is package-private, so same-package classes such as
	 * the task callback can reach it.
	 */
	MobileFilter mobileFilter;
	private Button doneButton;
	private Button emptyButton;
	/**
	 * Filter applied earlier, read from the EXTRA_DATA extra; it stays null when that extra is
	 * absent.
	 */
	private MobileFilterInfo filterInfo;

	private AsyncTaskDialog waitDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_filter_mobile;
	}

	@Override
	protected void initViews() {
		brandSpinner = (Spinner) findViewById(R.id.brand_spinner);
		networkStandardSpinner = (Spinner) findViewById(R.id.network_standard_spinner);
		osSpinner = (Spinner) findViewById(R.id.os_spinner);
		screenSizeSpinner = (Spinner) findViewById(R.id.screen_size_spinner);
		colorSpinner = (Spinner) findViewById(R.id.color_spinner);
		doneButton = (Button) findViewById(R.id.done_btn);
		emptyButton = (Button) findViewById(R.id.empty_btn);

		if (getIntent().hasExtra("EXTRA_DATA")) {
			filterInfo = (MobileFilterInfo) getIntent().getSerializableExtra("EXTRA_DATA");
		}

		doneButton.setOnClickListener(new FilterMobileConfirmListener(this));
		emptyButton.setOnClickListener(new FilterMobileResetListener(this));

		showWaitDialog();
	}

	/**
	 * Later calls reuse the existing dialog, so the callback is created only once per activity
	 * instance.
	 */
	private void showWaitDialog() {
		if (waitDialog != null) {
			waitDialog.show();
		} else {
			waitDialog = new AsyncTaskDialog(this, new FilterMobileTaskCallback(this));
			waitDialog.setMessage(getString(R.string.search_wait));
			waitDialog.show();
		}
	}

	final void fillSpinners() {
		ArrayAdapter<String> brandAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,
			mobileFilter.brands);
		brandSpinner.setAdapter(brandAdapter);

		ArrayAdapter<String> networkStandardAdapter = new ArrayAdapter<String>(this,
			R.layout.simple_spinner_item,
			mobileFilter.network_standards);
		networkStandardSpinner.setAdapter(networkStandardAdapter);

		ArrayAdapter<String> osAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,
			mobileFilter.systems);
		osSpinner.setAdapter(osAdapter);

		ArrayAdapter<String> screenSizeAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,
			mobileFilter.sizes);
		screenSizeSpinner.setAdapter(screenSizeAdapter);

		ArrayAdapter<String> colorAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,
			mobileFilter.colors);
		colorSpinner.setAdapter(colorAdapter);

		// Each loop compares entries with equals against the earlier value. There is no break, so
		// a later duplicate entry wins, and no match leaves the default selection. For example,
		// brands [A, B, C] with an earlier brand of B selects index 1.
		if (filterInfo != null) {
			for (int i = 0; i < mobileFilter.brands.size(); i++) {

				if (mobileFilter.brands.get(i).equals(filterInfo.brand)) {
					brandSpinner.setSelection(i);
				}
			}

			for (int i = 0; i < mobileFilter.network_standards.size(); i++) {

				if (mobileFilter.network_standards.get(i).equals(filterInfo.network_standard)) {
					networkStandardSpinner.setSelection(i);
				}
			}

			for (int i = 0; i < mobileFilter.systems.size(); i++) {

				if (mobileFilter.systems.get(i).equals(filterInfo.system)) {
					osSpinner.setSelection(i);
				}
			}

			for (int i = 0; i < mobileFilter.sizes.size(); i++) {

				if (mobileFilter.sizes.get(i).equals(filterInfo.size)) {
					screenSizeSpinner.setSelection(i);
				}
			}

			for (int i = 0; i < mobileFilter.colors.size(); i++) {

				if (mobileFilter.colors.get(i).equals(filterInfo.color)) {
					colorSpinner.setSelection(i);
				}
			}

		}
	}

}
