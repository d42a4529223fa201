/*
 * Shows the selected broadband plan with its yearly price, the chosen year count and the total.
 * The year view opens a picker through YearDialogOpener, and a click forwards the same
 * GLBroadbandInfo to the confirmation screen.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.GLBroadbandInfo;
import com.sollanex.lian.client.util.AppUtil;

/**
 * 广电宽带
 * 
 */
public class GLBroadbandInfoActivity extends BaseActivity {

	/**
	 * This field is package-private, along with yearView and totalView, so same-package classes
	 * such as YearDialogOpener can reach them.
	 */
	GLBroadbandInfo broadbandInfo;
	private TextView nameView;
	private TextView amountView;
	TextView yearView;
	TextView totalView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_gl_broadband_info;
	}

	@Override
	protected void initViews() {
		nameView = (TextView) findViewById(R.id.name);
		amountView = (TextView) findViewById(R.id.amount);
		yearView = (TextView) findViewById(R.id.year);
		totalView = (TextView) findViewById(R.id.total);

		broadbandInfo = getIntent().getParcelableExtra("EXTRA_DATA");

		nameView.setText(broadbandInfo.item.name);
		amountView.setText(AppUtil.formatFloat(broadbandInfo.item.amount) + "元/年");
		yearView.setText(broadbandInfo.year + "年");
		// For example, an amount of 99.5 and a year count of 3 shows ¥298.50.
		totalView.setText(String.format("¥%.2f", broadbandInfo.item.amount * broadbandInfo.year));
		yearView.setOnClickListener(new YearDialogOpener(this));

	}

	public void onClick(View v) {
		Intent intent = new Intent(this, GLBroadbandConfirmActivity.class);
		intent.putExtra("EXTRA_DATA", broadbandInfo);
		startActivity(intent);
	}
}
