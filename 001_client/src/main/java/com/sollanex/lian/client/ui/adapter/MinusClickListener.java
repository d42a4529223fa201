/*
 * Lowers one product's amount when its minus button is clicked, recomputes its period code and
 * total, then redraws through the adapter.
 */
package com.sollanex.lian.client.ui.adapter;

import android.view.View;

import com.sollanex.lian.client.beans.TVProduct;

class MinusClickListener implements View.OnClickListener {
	final TVProductAdapter adapter;
	private final TVProduct product;

	MinusClickListener(TVProductAdapter adapter, TVProduct product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		if (product.amount > 1) {
			product.amount--;
			product.period = adapter.formatPeriod(product.amount);
		} else {
			// At amount 1 or 0 the amount becomes 0, and period keeps its last code, such as M001.
			product.amount = 0;
		}
		// The total follows the new amount; for example, 3 × 25.0 gives 75.0.
		product.totalMonney = product.amount * product.price;
		adapter.notifyDataSetChanged();
	}
}
