/*
 * Shows one transaction's details from intent extras and allows another payment attempt. initViews
 * looks up the views and then calls readIntentExtras, which fills the fields and binds the label
 * list to headLayout. It then writes the values into the views and maps the pay state to its text.
 * A click sends the order number through the base class's repeat submit.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.LabelAndText;
import com.sollanex.lian.client.ui.adapter.LabelTextAdapter;
import com.sollanex.lian.client.ui.view.LinearLayoutForListView;
import com.sollanex.lian.client.util.ServerConfig;

import java.util.List;

public class RecordDetailActivity extends RepeatSubmitActivity {

	private LinearLayoutForListView headLayout;
	private TextView goodsSummaryText;
	private TextView timeText;
	private TextView methodText;
	private TextView amountText;
	private float amount;
	private TextView orderNumText;
	private TextView statusText;
	private LabelTextAdapter adapter;
	private List<LabelAndText> labelList;
	private String bankName;
	private String goodsSummary;
	private String orderNum;
	private String time;
	private String payState;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_record_detail;
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		labelList = intent.getParcelableArrayListExtra("list");
		bankName = intent.getStringExtra("bank_name");
		goodsSummary = intent.getStringExtra("goods_summary");
		orderNum = intent.getStringExtra("order_num");
		time = intent.getStringExtra("time");
		// A missing amount defaults to 0 and shows as ￥0.00.
		amount = intent.getFloatExtra("amount", 0);
		payState = intent.getStringExtra("pay_state");
		adapter = new LabelTextAdapter(this, labelList,
				R.layout.item_recharge_result);
		// This uses headLayout, so readIntentExtras must run after headLayout is looked up in
		// initViews.
		headLayout.setAdapter(adapter);
	}

	@Override
	protected void initViews() {
		setTitle("交易详情");
		headLayout = (LinearLayoutForListView) findViewById(R.id.head_layout);
		goodsSummaryText = (TextView) findViewById(R.id.goods_summary_txt);
		timeText = (TextView) findViewById(R.id.transaction_time_txt);
		methodText = (TextView) findViewById(R.id.payment_method_txt);
		amountText = (TextView) findViewById(R.id.amount_txt);
		orderNumText = (TextView) findViewById(R.id.order_num_txt);
		statusText = (TextView) findViewById(R.id.current_status_txt);
		readIntentExtras();

		goodsSummaryText.setText(goodsSummary);
		timeText.setText(time);
		methodText.setText(bankName);
		// The amount is in cents: 2550 shows as ￥25.50.
		amountText.setText(String.format("￥%.2f", amount / 100));
		orderNumText.setText(orderNum);

		// The repay button is hidden by default and shown again only in one case below.
		findViewById(R.id.again_pay).setVisibility(View.GONE);

		if ("0".equals(payState)) {
			statusText.setText(getText(R.string.pay_success));
		} else if ("101".equals(payState)) {
			statusText.setText(getText(R.string.pay_waiting));
			// Repaying is offered only for a waiting payment (101) that has an order number, since
			// the order number is what getRequestData sends.
			if (!TextUtils.isEmpty(orderNum)) {
				findViewById(R.id.again_pay).setVisibility(View.VISIBLE);
			}
		} else if ("102".equals(payState)) {
			statusText.setText(getText(R.string.transaction_fail));
		} else if ("103".equals(payState)) {
			statusText.setText(getText(R.string.pay_handle));
		} else if ("104".equals(payState)) {
			statusText.setText(getText(R.string.pay_cancel));
		} else if ("105".equals(payState)) {
			statusText.setText(getText(R.string.pay_tuikuan));
		}
	}

	@Override
	protected String getRequestData() {
		// The order number read from the intent is the whole payload of the repeat submit.
		return orderNum;
	}

	@Override
	protected int getPort() {
		return ServerConfig.getPort();
	}

	public void onClick(View v) {
		submitRepeat();
	}
}
