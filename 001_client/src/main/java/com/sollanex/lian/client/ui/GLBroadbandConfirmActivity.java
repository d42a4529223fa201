/*
 * Shows the confirmation for a broadband order (cable TV number, plan name, years and total) and
 * submits it through the RepeatSubmitActivity flow. It supplies the order payload from
 * BroadbandService and the server port. The back key asks before abandoning the transaction.
 */
package com.sollanex.lian.client.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.GLBroadbandInfo;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.BroadbandService;
import com.sollanex.lian.client.util.ServerConfig;

/**
 * 广电宽带
 * 
 */
public class GLBroadbandConfirmActivity extends RepeatSubmitActivity {

	private GLBroadbandInfo broadbandInfo;
	private BroadbandService broadbandManager = new BroadbandService();
	private TextView userIdView;
	private TextView goodsInfoView;
	private TextView installYearView;
	private TextView totalAmountView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_gl_broadband_confirm;
	}

	@Override
	protected void initViews() {
		// Reads the parcelable GLBroadbandInfo sent by GLBroadbandInfoActivity. Its item must be
		// non-null, because the item's name and amount are read right away.
		broadbandInfo = getIntent().getParcelableExtra("EXTRA_DATA");

		userIdView = (TextView) findViewById(R.id.user_id);
		goodsInfoView = (TextView) findViewById(R.id.goods_info);
		installYearView = (TextView) findViewById(R.id.install_year);
		totalAmountView = (TextView) findViewById(R.id.total_amount);

		userIdView.setText(broadbandInfo.cable_tv_no);
		goodsInfoView.setText(broadbandInfo.item.name);
		installYearView.setText("x" + broadbandInfo.year);
		// The total is the item amount times the years, shown to two decimals: an amount of 120
		// and a year count of 2 gives ¥240.00.
		totalAmountView.setText(String.format("¥%.2f", broadbandInfo.item.amount * broadbandInfo.year));
	}

	@Override
	protected String getRequestData() throws ClientException {
		// Builds the request payload from the stored order info; a ClientException propagates to
		// the caller.
		return broadbandManager.createBroadbandOrder(broadbandInfo);
	}

	@Override
	protected int getPort() {
		return ServerConfig.getPort();
	}

	public void onClick(View v) {
		submitRepeat();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showConfirmDialog(getString(R.string.give_up_transaction),
				getString(R.string.do_you_give_up_transaction));
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
