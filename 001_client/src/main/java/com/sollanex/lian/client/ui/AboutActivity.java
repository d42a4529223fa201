/*
 * Shows the app's version name and a button that opens feedback handling through
 * AboutFeedbackListener.
 */
package com.sollanex.lian.client.ui;

import android.widget.Button;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.util.AppUtil;

public class AboutActivity extends BaseActivity {
    /** 版本号 */
    private TextView versionText;
    private Button feedbackButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        // Views can be looked up here because BaseActivity.onCreate calls setContentView before
        // initViews.
        versionText = (TextView) findViewById(R.id.version_txt);
        // Inserts AppUtil.getVersionName() into the version_app format string.
        String versionName = getString(R.string.version_app, AppUtil.getVersionName());
        versionText.setText(versionName);
        feedbackButton = (Button) findViewById(R.id.feedback_btn);
        feedbackButton.setOnClickListener(new AboutFeedbackListener(this));
    }
}
