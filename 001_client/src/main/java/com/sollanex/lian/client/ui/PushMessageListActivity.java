/*
 * Lists the push messages passed in by the opening intent as a Parcelable list under "messages".
 * PushMessageAdapter binds them to the ListView, and nothing is fetched or changed here.
 */
package com.sollanex.lian.client.ui;

import android.widget.ListView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.ui.adapter.PushMessageAdapter;

import java.util.ArrayList;

public class PushMessageListActivity extends BaseActivity {

	private ListView listView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_push_message_list;
	}

	@Override
	protected void initViews() {
		listView = (ListView) findViewById(R.id.listview);
		// A raw ArrayList is read, so the element type is not checked here.
		ArrayList messages = getIntent()
				.getParcelableArrayListExtra("messages");
		PushMessageAdapter adapter = new PushMessageAdapter(this,
				messages);
		listView.setAdapter(adapter);

	}
}
