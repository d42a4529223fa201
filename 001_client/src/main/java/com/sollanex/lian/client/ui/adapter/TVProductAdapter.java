/*
 * Lists TVProduct rows with code, name, price and an amount that minus and plus buttons change.
 * Each getView inflates a fresh row and attaches new MinusClickListener and PlusClickListener
 * instances bound to that row's product. Those listeners change the product, recompute its period
 * code through formatPeriod and its total from the price, and call notifyDataSetChanged so the
 * rows redraw. getTotalMoney sums the per-product totals that the listeners keep.
 */
package com.sollanex.lian.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.TVProduct;

import java.util.List;

public class TVProductAdapter extends BaseAdapter {

	private List<TVProduct> products;
	private Context context;
	
	public TVProductAdapter(Context context, List<TVProduct> products) {
		this.context = context;
		this.products = products;
	}
	
	// Builds a period code of the form "M" plus the amount zero-padded to three digits
	final String formatPeriod(int amount) {
		// For example, 7 gives M007, 42 gives M042 and 123 gives M123; 1000 or more leaves result
		// null.
		String result = null;
		if (amount < 10) {
			result = "M00" + amount;
		} else if (amount < 100) {
			result = "M0" + amount;
		} else if (amount < 1000) {
			result = "M" + amount;
		}
		
		return result;
	}
	
	/**
	 * The list must be non-null here; an empty list gives 0.
	 */
	public float getTotalMoney() {
		float result = 0;
		for (TVProduct product : products) {
			result += product.totalMonney;
		}
		
		return result;
	}
	
	@Override
	public int getCount() {
		return products == null ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_menu_list, null);
		TextView productCodeText = (TextView) view.findViewById(R.id.product_code_txt);
		TextView productNameText = (TextView) view.findViewById(R.id.product_name_txt);
		TextView priceText = (TextView) view.findViewById(R.id.price_txt);
		Button minusButton = (Button) view.findViewById(R.id.minus_btn);
		Button plusButton = (Button) view.findViewById(R.id.plus_btn);
		TextView amountText = (TextView) view.findViewById(R.id.amount_txt);
		
		final TVProduct product = products.get(position);
		
		productCodeText.setText(product.productCode);
		productNameText.setText(product.productName);
		// A price of 19.9 shows as 19.90 followed by the unit suffix.
		priceText.setText(String.format("%.2f元/月", product.price));
		amountText.setText(String.valueOf(product.amount));
		// Minus is disabled at 0, so the minus listener is reached at the lowest from amount 1.
		minusButton.setEnabled(product.amount > 0);
		
		minusButton.setOnClickListener(new MinusClickListener(this, product));
		
		plusButton.setOnClickListener(new PlusClickListener(this, product));
		
		return view;
	}

}
