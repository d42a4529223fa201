/*
 * Each time the product adapter's data changes, recomputes the payment total, shows it to two
 * decimals, and enables the next button only for a total above zero.
 */
package com.sollanex.lian.client.ui;

import android.database.DataSetObserver;

class TVPaymentTotalObserver extends DataSetObserver {
	
	final TVPayment1Activity activity;

	TVPaymentTotalObserver(TVPayment1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		activity.totalAmount = activity.productAdapter.getTotalMoney();
		activity.totalAmountView.setText(String.format("\uffe5%.2f\u5143", activity.totalAmount));
		activity.nextButton.setEnabled(activity.totalAmount > 0);
	}
}
