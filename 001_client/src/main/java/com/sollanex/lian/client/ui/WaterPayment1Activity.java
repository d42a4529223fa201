/*
 * Shows a water bill breakdown passed from the previous screen and submits the payment. initViews
 * finds every view, fills the views from the intent's "list" string array and "buy_amount"
 * integer, then binds the next button. getRequestData builds the payment request from the
 * displayed subtable and account numbers, the buy amount and the parsed total. getPort returns the
 * configured server port.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.WaterRechargeService;
import com.sollanex.lian.client.util.MaskUtil;
import com.sollanex.lian.client.util.ServerConfig;

import java.util.ArrayList;

/**
 * 供水缴费页面
 */
public class WaterPayment1Activity extends RepeatSubmitActivity {
	private TextView subtableNumLabel, subtableNumText, accountNumLabel, accountNumText, accountNameLabel, accountNameText,
			userAddressLabel, userAddressText;
	private TextView onePriceText, oneAmountText, oneMoneyText;
	private TextView twoPriceText, twoAmountText, twoMoneyText;
	private TextView threePriceText, threeAmountText, threeMoneyText;
	private TextView sewageTreatmentPriceText, sewageTreatmentRateText, sewageTreatmentMoneyText, totalAmountText;
	private EditText invoiceText;
	private Button nextButton;
	/**
	 * Purchase amount taken from the "buy_amount" extra; it is 0 when that extra is absent.
	 */
	private int buyAmount;
	
	/**
	 * Bill total, parsed from list index 35 and divided by 100; getRequestData sends this float as
	 * it is.
	 */
	float totalAmount;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_water_payment_1;
	}

	@Override
	protected void initViews() {
		subtableNumLabel = (TextView) findViewById(R.id.subtable_num_label);
		subtableNumText = (TextView) findViewById(R.id.subtable_num_txt);
		accountNumLabel = (TextView) findViewById(R.id.account_num_label);
		accountNumText = (TextView) findViewById(R.id.account_num_txt);
		accountNameLabel = (TextView) findViewById(R.id.account_name_label);
		accountNameText = (TextView) findViewById(R.id.account_name_txt);
		userAddressLabel = (TextView) findViewById(R.id.user_adress_label);
		userAddressText = (TextView) findViewById(R.id.user_adress_txt);
		onePriceText = (TextView) findViewById(R.id.one_price_txt);
		oneAmountText = (TextView) findViewById(R.id.one_amount_txt);
		oneMoneyText = (TextView) findViewById(R.id.one_money_txt);
		twoPriceText = (TextView) findViewById(R.id.two_price_txt);
		twoAmountText = (TextView) findViewById(R.id.two_amount_txt);
		twoMoneyText = (TextView) findViewById(R.id.two_money_txt);
		threePriceText = (TextView) findViewById(R.id.three_price_txt);
		threeAmountText = (TextView) findViewById(R.id.three_amount_txt);
		threeMoneyText = (TextView) findViewById(R.id.three_money_txt);
		sewageTreatmentPriceText = (TextView) findViewById(R.id.sewage_treatment_price_txt);
		sewageTreatmentRateText = (TextView) findViewById(R.id.sewage_treatment_rate_txt);
		sewageTreatmentMoneyText = (TextView) findViewById(R.id.sewage_treatment_money_txt);
		totalAmountText = (TextView) findViewById(R.id.total_amount_txt);
		invoiceText = (EditText) findViewById(R.id.invoice_txt);
		nextButton = (Button) findViewById(R.id.next_btn);

		// Any exception while reading the intent, such as a missing or short list or non-numeric
		// text, is caught and printed so the next button is still bound. Fields not yet reached
		// stay unfilled, and totalAmount stays 0.
		try {
			showIntentData();
		} catch (Exception e) {
			e.printStackTrace();
		}

		bindListeners();
	}

	private void bindListeners() {
		nextButton.setOnClickListener(new WaterPaymentConfirmListener(this));
	}

	private void showIntentData() {
		Intent intent = getIntent();
		buyAmount = intent.getIntExtra("buy_amount", 0);

		// Labels and values sit at fixed indexes. The account number pair is read from 6 and 7 and
		// the name pair from 2 and 3, so the display order differs from the list order.
		ArrayList<String> list = intent.getStringArrayListExtra("list");
		subtableNumLabel.setText(list.get(0));
		subtableNumText.setText(list.get(1));
		accountNumLabel.setText(list.get(6));
		accountNumText.setText(list.get(7));
		accountNameLabel.setText(list.get(2));
		// The holder name is shown through MaskUtil.maskName rather than as received.
		accountNameText.setText(MaskUtil.maskName(list.get(3)));
		userAddressLabel.setText(list.get(4));
		userAddressText.setText(list.get(5));

		float itemPrice;
		// Each numeric field arrives as text scaled by 100, so "1250" becomes 12.5 before it is
		// formatted into the string resource together with the tier numeral.
		itemPrice = Float.valueOf(list.get(9)) / 100;
		onePriceText.setText(getString(R.string.water_price_txt, "一", itemPrice));
		itemPrice = Float.valueOf(list.get(11)) / 100;
		twoPriceText.setText(getString(R.string.water_price_txt, "二", itemPrice));
		itemPrice = Float.valueOf(list.get(13)) / 100;
		threePriceText.setText(getString(R.string.water_price_txt, "三", itemPrice));

		float itemAmount;
		itemAmount = Float.valueOf(list.get(15)) / 100;
		oneAmountText.setText(getString(R.string.water_amount_txt, "一", itemAmount));
		itemAmount = Float.valueOf(list.get(17)) / 100;
		twoAmountText.setText(getString(R.string.water_amount_txt, "二", itemAmount));
		itemAmount = Float.valueOf(list.get(19)) / 100;
		threeAmountText.setText(getString(R.string.water_amount_txt, "三", itemAmount));

		float itemMoney;
		itemMoney = Float.valueOf(list.get(21)) / 100;
		oneMoneyText.setText(getString(R.string.water_money_txt, "一", itemMoney));
		itemMoney = Float.valueOf(list.get(23)) / 100;
		twoMoneyText.setText(getString(R.string.water_money_txt, "二", itemMoney));
		itemMoney = Float.valueOf(list.get(25)) / 100;
		threeMoneyText.setText(getString(R.string.water_money_txt, "三", itemMoney));

		// Sewage price, rate and charge come from indexes 27, 31 and 33, each divided by 100 like
		// the tier values.
		float sewagePrice = Float.valueOf(list.get(27)) / 100;
		sewageTreatmentPriceText.setText(getString(R.string.sewage_treatment_price_txt, sewagePrice));
		float sewageRate = Float.valueOf(list.get(31)) / 100;
		sewageTreatmentRateText.setText(getString(R.string.sewage_treatment_rate_txt, sewageRate));
		float sewageMoney = Float.valueOf(list.get(33)) / 100;
		sewageTreatmentMoneyText.setText(getString(R.string.sewage_treatment_money_txt, sewageMoney));
		totalAmount = Float.valueOf(list.get(35)) / 100;
		totalAmountText.setText(getString(R.string.total_amount_txt, totalAmount));
	}

	@Override
	protected String getRequestData() throws ClientException {
		// The request reads the numbers back from the text views, so the values sent are the ones
		// shown on screen.
		String subtableNo = subtableNumText.getText().toString();
		String consNo = accountNumText.getText().toString();
		return new WaterRechargeService().payWaterBill(subtableNo, consNo, buyAmount, totalAmount);
	}

	@Override
	protected int getPort() {
		return ServerConfig.getPort();
	}

}
