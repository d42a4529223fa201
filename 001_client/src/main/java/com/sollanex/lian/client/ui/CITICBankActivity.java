/*
 * Screen with layout id 0 and an empty initViews.
 */
package com.sollanex.lian.client.ui;

public class CITICBankActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }
}
