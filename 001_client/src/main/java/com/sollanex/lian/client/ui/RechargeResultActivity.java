/*
 * Shows the outcome of a payment. initViews takes the port and sequence number from the intent and
 * starts a non-cancelable query dialog backed by RechargeQueryCallback. populateViews needs
 * `record` to be set. It then looks up every view, fills them from the record and colours the
 * headline by the pay state. Finally it reveals the content view. Back and the record-list link
 * both leave this screen instead of returning to the payment flow.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.LabelAndText;
import com.sollanex.lian.client.beans.TransactionRecord;
import com.sollanex.lian.client.ui.adapter.LabelTextAdapter;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.LinearLayoutForListView;

import java.util.ArrayList;

public class RechargeResultActivity extends BaseActivity {

	private LinearLayoutForListView headLayout;
	private TextView resultText;
	private TextView payeeText;
	private TextView timeText;
	private TextView methodText;
	private TextView amountText;
	private float amountValue;
	private TextView orderNumText;
	private TextView statusText;
	private Button refundButton;
	private LabelTextAdapter adapter;
	TransactionRecord record;
	String seqNo;
	/**
	 * Defaults to 0 when the intent has no EXTRA_PORT.
	 */
	int port;

	final void openRecordList() {
		Intent intent = new Intent(this,
				RecordListActivity.class);
		startActivity(intent);
		// Finishing after the start keeps this screen out of the back stack.
		finish();
	}

	private void bindAdapter() {
		// A missing label list becomes an empty one so the adapter always gets a list.
		adapter = new LabelTextAdapter(this, record.list != null ? record.list
				: new ArrayList<LabelAndText>(), R.layout.item_recharge_result);
		headLayout.setAdapter(adapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_recharge_result;
	}

	@Override
	protected void initViews() {
		setTitle(R.string.trade_result);
		port = getIntent().getIntExtra("EXTRA_PORT", 0);
		seqNo = getIntent().getStringExtra(
				"EXTRA_SEQNO");
		AsyncTaskDialog asyncTask = new AsyncTaskDialog(this,
				new RechargeQueryCallback(this));
		asyncTask.setMessage(getString(R.string.pay_wait));
		asyncTask.setCancelable(false);
		asyncTask.show();
	}

	void populateViews() {
		headLayout = (LinearLayoutForListView) findViewById(R.id.head_layout);
		resultText = (TextView) findViewById(R.id.result_txt);
		payeeText = (TextView) findViewById(R.id.payee_txt);
		timeText = (TextView) findViewById(R.id.transaction_time_txt);
		methodText = (TextView) findViewById(R.id.payment_method_txt);
		amountText = (TextView) findViewById(R.id.amount_txt);
		orderNumText = (TextView) findViewById(R.id.order_num_txt);
		statusText = (TextView) findViewById(R.id.current_status_txt);
		// Views are looked up here, not in initViews, so populateViews can be called on its own.
		refundButton = (Button) findViewById(R.id.refund_btn);
		bindAdapter();
		payeeText.setText(record.mer_name);
		timeText.setText(record.time);
		methodText.setText(record.bank_name);
		// If the amount fails to parse, amountValue keeps its previous value, which starts at 0.
		try {
			amountValue = Float.valueOf(record.amount);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// The amount is in cents, so "1234" shows as ￥12.34.
		amountText.setText(String.format("￥%.2f", amountValue / 100));
		orderNumText.setText(record.serial_number);

		// Red with the fail icon is the default. It is kept for 102, for 104 and for any state not
		// listed.
		Drawable drawable = getResources().getDrawable(R.drawable.recharge_fail);
		int color = Color.RED;

		if ("0".equals(record.pay_state)) {
			// 101 and 103 both use the pink colour and the wait icon, while 0 gets green and the
			// success icon.
			color = Color.parseColor("#008000");
			drawable = getResources().getDrawable(R.drawable.recharge_succ);
			statusText.setText(getText(R.string.pay_success));
		} else if ("101".equals(record.pay_state)) {
			color = Color.parseColor("#f33d7d");
			drawable = getResources().getDrawable(R.drawable.recharge_wait);
			statusText.setText(getText(R.string.pay_waiting));
		} else if ("102".equals(record.pay_state)) {
			statusText.setText(getText(R.string.transaction_fail));
		} else if ("103".equals(record.pay_state)) {
			color = Color.parseColor("#f33d7d");
			drawable = getResources().getDrawable(R.drawable.recharge_wait);
			statusText.setText(getText(R.string.pay_handle));
		} else if ("104".equals(record.pay_state)) {
			statusText.setText(getText(R.string.pay_cancel));
		}
		// The headline copies the status text. For an unlisted state this is whatever the layout
		// already held.
		resultText.setText(statusText.getText());
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
		// the icon has no size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		resultText.setCompoundDrawables(drawable, null, null, null);
		resultText.setTextColor(color);
		refundButton.setOnClickListener(new RechargeResultClickListener(this));
		findViewById(R.id.content).setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key goes home, and the event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goHome();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
