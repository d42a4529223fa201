/*
 * Each click starts FeedbackActivity, using the stored AboutActivity as the context, and leaves
 * the about screen open.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.view.View;

class AboutFeedbackListener implements View.OnClickListener {
	final AboutActivity aboutActivity;

	AboutFeedbackListener(AboutActivity aboutActivity) {
		this.aboutActivity = aboutActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(aboutActivity, FeedbackActivity.class);
		aboutActivity.startActivity(intent);
	}

}
