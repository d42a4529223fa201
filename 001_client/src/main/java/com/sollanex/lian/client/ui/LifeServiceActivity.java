package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.widget.ListView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.Entity;
import com.sollanex.lian.client.ui.adapter.EntityAdapter;

/**
 * 生活服务: 黄页和各合作商的商品列表.
 */
public class LifeServiceActivity extends BaseActivity {

	/** 商品列表的合作商编号, 顺序与 R.array.life_service 相同; null 为黄页 */
	private final String[] partners = { null, "11", "19", "12", "14", "20" };

	@Override
	protected int getLayoutId() {
		return R.layout.activity_more;
	}

	@Override
	protected void initViews() {
		ListView listView = (ListView) findViewById(R.id.listView);
		String[] services = getResources().getStringArray(R.array.life_service);
		Entity[] entities = new Entity[services.length];
		for (int i = 0; i < services.length; i++) {
			entities[i] = new Entity();
			entities[i].text = services[i];
		}
		listView.setAdapter(new EntityAdapter(this, R.layout.item_more_list, entities));
		listView.setOnItemClickListener(new LifeServiceItemClickListener(this));
	}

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
