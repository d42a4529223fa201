package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the record list and leaves this activity on the back stack.
 */
class SocialRepairPayClickListener implements View.OnClickListener {
	
	final SocialRepairPayActivity activity;
	
	SocialRepairPayClickListener(SocialRepairPayActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, RecordListActivity.class));
	}

}
