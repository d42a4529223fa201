package com.sollanex.lian.client.ui.adapter;

import android.view.View;

import com.sollanex.lian.client.beans.TVProduct;

class PlusClickListener implements View.OnClickListener {
	final TVProductAdapter adapter;
	private final TVProduct product;

	PlusClickListener(TVProductAdapter adapter, TVProduct product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		// There is no upper bound, so past 999 formatPeriod returns null and period becomes
		// null.
		product.amount++;
		product.period = adapter.formatPeriod(product.amount);
		product.totalMonney = product.amount * product.price;
		adapter.notifyDataSetChanged();
	}
}
