/*
 * Counter widget inflated from view_amount. Plus and minus both go to onClick, which calls
 * setAmount. setAmount stores the value, redraws through refresh, then tells the listener.
 */
package com.sollanex.lian.client.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollanex.lian.client.R;

/**
 * 数量选择控件: "- n +", 最小为0, 默认为1; 每次变化通知监听
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

	private int amount = 1;

	private Button minusButton;
	private TextView amountText;

	private IntSelectListener listener;

	public AmountView(Context context) {
		this(context, null);
	}

	public AmountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_amount, this);
		minusButton = (Button) findViewById(R.id.amount_minus_btn);
		amountText = (TextView) findViewById(R.id.amount_count_txt);
		minusButton.setOnClickListener(this);
		findViewById(R.id.amount_plus_btn).setOnClickListener(this);
		// Shows the starting value 1 before any change happens.
		refresh();
	}

	public int getAmount() {
		return amount;
	}

	/**
	 * No bounds check here, so a caller may set a negative value. Minus is then disabled, but plus
	 * still works.
	 */
	public void setAmount(int amount) {
		this.amount = amount;
		refresh();
		// The listener is told on every call, even when the value is unchanged; with no listener
		// set, it only redraws.
		if (listener != null) {
			listener.onAmountChanged(amount);
		}
	}

	public void setAmountChangeListener(IntSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.amount_plus_btn) {
			setAmount(amount + 1);
		} else if (amount > 0) {
			setAmount(amount - 1);
		}
	}

	private void refresh() {
		amountText.setText(String.valueOf(amount));
		minusButton.setEnabled(amount > 0);
	}
}
