/*
 * Screen that shows the activity_feedback layout and sets up no views of its own.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.R;

public class FeedbackActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {

    }
}
