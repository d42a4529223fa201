/*
 * Builds the cable-TV order from the products shown. initViews fills the account labels from the
 * intent, keeps the products and the "menus" map, and hooks TVPaymentTotalObserver to the adapter.
 * confirmPayment hands off to submitRepeat from RepeatSubmitActivity. getRequestData supplies the
 * request body and getPort supplies the port.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.TVProduct;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.CableTvService;
import com.sollanex.lian.client.ui.adapter.TVProductAdapter;
import com.sollanex.lian.client.util.DateUtil;
import com.sollanex.lian.client.util.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Second step of a cable-TV payment: shows the account and its products. The +/- buttons of each
 * product row choose the months to pay, TVPaymentTotalObserver keeps the total, and the next button
 * orders the products with months chosen.
 */
public class TVPayment1Activity extends RepeatSubmitActivity {
	private TextView accountNumText;
	private TextView accountNameText;
	private TextView accountBalanceText;
	private ListView productList;
	TextView totalAmountView;
	Button nextButton;

	TVProductAdapter productAdapter;
	/**
	 * Not computed in this class; getRequestData sends whatever value it holds when the order is
	 * built.
	 */
	float totalAmount;
	private ArrayList<TVProduct> products;
	/**
	 * Maps a product name to the start time of a product the account already has.
	 */
	private HashMap<String, String> menus;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_tv_payment_1;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void initViews() {
		accountNumText = (TextView) findViewById(R.id.account_num_txt);
		accountNameText = (TextView) findViewById(R.id.account_name_txt);
		accountBalanceText = (TextView) findViewById(R.id.account_balance_txt);
		productList = (ListView) findViewById(R.id.product_list);
		totalAmountView = (TextView) findViewById(R.id.total_amount_txt);
		nextButton = (Button) findViewById(R.id.next_btn);

		Intent intent = getIntent();
		accountNumText.setText(intent.getStringExtra("account_num"));
		accountNameText.setText(intent.getStringExtra("account_name"));
		accountBalanceText.setText(intent.getStringExtra("account_balance"));
		// Must be present, because getRequestData calls containsKey on it for every chosen
		// product.
		menus = (HashMap<String, String>) intent.getSerializableExtra("menus");
		products = intent.getParcelableArrayListExtra("products");

		productAdapter = new TVProductAdapter(this, products);
		productAdapter.registerDataSetObserver(new TVPaymentTotalObserver(this));
		productList.setAdapter(productAdapter);
		nextButton.setOnClickListener(new TVPaymentConfirmListener(this));
	}

	final void confirmPayment() {
		submitRepeat();
	}

	/**
	 * startTime is written into the product objects themselves, so the list held by the adapter
	 * sees the same values.
	 */
	@Override
	protected String getRequestData() throws ClientException {
		ArrayList<TVProduct> chosen = new ArrayList<TVProduct>();
		for (TVProduct product : products) {
			// Products left at 0 months are left out of the order.
			if (product.amount > 0) {
				// A product the account already has continues from its current start time; a new
				// one starts today.
				product.startTime = menus.containsKey(product.productName) ? menus.get(product.productName)
						: DateUtil.formatNow(DateUtil.compactDatePattern);
				chosen.add(product);
			}
		}
		// The account name and number are read back from the labels filled in initViews.
		return new CableTvService().createOrder(accountNameText.getText().toString(),
				accountNumText.getText().toString(), totalAmount, chosen);
	}

	@Override
	protected int getPort() {
		return ServerConfig.getPort();
	}
}
