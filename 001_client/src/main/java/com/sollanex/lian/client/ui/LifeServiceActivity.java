/*
 * Life-service menu built by initMenu; openService turns a row position into either the yellow
 * pages or a GoodsActivity for one partner.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;

import com.sollanex.lian.client.R;

/**
 * 生活服务: 黄页和各合作商的商品列表.
 */
public class LifeServiceActivity extends LifeMenuActivity {

	/** 商品列表的合作商编号, 顺序与 R.array.life_service 相同; null 为黄页 */
	private final String[] partners = { null, "11", "19", "12", "14", "20" };

	@Override
	protected void initViews() {
		initMenu(R.array.life_service, new LifeServiceItemClickListener(this));
	}

	/**
	 * position indexes both partners and R.array.life_service, so position 1 opens GoodsActivity
	 * with partner "11" and the second array entry as its title.
	 */
	void openService(int position) {
		Intent intent;
		if (partners[position] == null) {
			intent = new Intent(this, YellowPagesActivity.class);
		} else {
			intent = new Intent(this, GoodsActivity.class);
			intent.putExtra("title", getResources().getStringArray(R.array.life_service)[position]);
			intent.putExtra("partner", partners[position]);
		}
		startActivity(intent);
	}
}
