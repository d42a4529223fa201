/*
 * Click handler that opens RecordListActivity from the repair pay screen without finishing the
 * current screen.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.view.View;

class SocialRepairPayClickListener implements View.OnClickListener {
	
	final SocialRepairPayActivity activity;
	
	SocialRepairPayClickListener(SocialRepairPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, RecordListActivity.class));
	}

}
