/*
 * Base for the two life menus: a subclass calls initMenu with a string array and a click listener,
 * and each array entry becomes one list row wrapped in an Entity.
 */
package com.sollanex.lian.client.ui;

import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.Entity;
import com.sollanex.lian.client.ui.adapter.EntityAdapter;

/**
 * 生活缴费和生活服务的菜单: 列表项为一个字符串数组的各项文字.
 */
abstract class LifeMenuActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_more;
	}

	/**
	 * Rows keep the array order, so a clicked position is also the array index.
	 */
	void initMenu(int arrayId, OnItemClickListener listener) {
		ListView listView = (ListView) findViewById(R.id.listView);
		String[] menus = getResources().getStringArray(arrayId);
		Entity[] entities = new Entity[menus.length];
		for (int i = 0; i < menus.length; i++) {
			entities[i] = new Entity();
			entities[i].text = menus[i];
		}
		listView.setAdapter(new EntityAdapter(this, R.layout.item_more_list, entities));
		listView.setOnItemClickListener(listener);
	}
}
