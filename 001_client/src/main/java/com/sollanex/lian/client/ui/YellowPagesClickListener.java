/*
 * Handles the map and call buttons of a yellow-pages group row by switching on the clicked view's
 * id; any other id does nothing.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.YellowPages;

class YellowPagesClickListener implements View.OnClickListener {
	final YellowPagesAdapter adapter;
	YellowPages page;

	YellowPagesClickListener(YellowPagesAdapter adapter, YellowPages page) {
		this.adapter = adapter;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map:
			// The map screen receives the entry's address and name under EXTRA_ADDRESS and
			// EXTRA_NAME.
			adapter.activity.startActivity(new Intent(adapter.activity,
					YellowPagesMapActivity.class).putExtra("EXTRA_ADDRESS",
					page.address).putExtra("EXTRA_NAME", page.name));
			break;
		case R.id.call:
			// The report runs on a new thread through CallRunnable while the dial intent starts at
			// once. ACTION_CALL places the call directly and needs the CALL_PHONE permission.
			new Thread(new CallRunnable(this)).start();
			adapter.activity.startActivity(new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + page.mobile)));
			break;
		}
	}
}
