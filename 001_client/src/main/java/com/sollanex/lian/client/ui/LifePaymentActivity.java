package com.sollanex.lian.client.ui;

import android.widget.ListView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.Entity;
import com.sollanex.lian.client.ui.adapter.EntityAdapter;

/**
 * 生活缴费: 水费, 燃气费, 有线电视费.
 */
public class LifePaymentActivity extends BaseActivity {

	/** 顺序与 R.array.life_payment 相同 */
	final Class<?>[] paymentActivities = { WaterPaymentActivity.class,
			GasPaymentActivity.class, TVPaymentActivity.class };

	@Override
	protected int getLayoutId() {
		return R.layout.activity_more;
	}

	@Override
	protected void initViews() {
		ListView listView = (ListView) findViewById(R.id.listView);
		String[] payments = getResources().getStringArray(R.array.life_payment);
		Entity[] entities = new Entity[payments.length];
		for (int i = 0; i < payments.length; i++) {
			entities[i] = new Entity();
			entities[i].text = payments[i];
		}
		listView.setAdapter(new EntityAdapter(this, R.layout.item_more_list, entities));
		listView.setOnItemClickListener(new LifePaymentItemClickListener(this));
	}
}
