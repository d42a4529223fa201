/*
 * Life-payment menu built by initMenu from R.array.life_payment; paymentActivities lists one
 * screen class per row in the same order.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.R;

/**
 * 生活缴费: 水费, 燃气费, 有线电视费.
 */
public class LifePaymentActivity extends LifeMenuActivity {

	/** 顺序与 R.array.life_payment 相同 */
	final Class<?>[] paymentActivities = { WaterPaymentActivity.class,
			GasPaymentActivity.class, TVPaymentActivity.class };

	@Override
	protected void initViews() {
		initMenu(R.array.life_payment, new LifePaymentItemClickListener(this));
	}
}
