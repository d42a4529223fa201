/*
 * Lets the user enter a social insurance ID and query it. SocialIdTextWatcher watches the input,
 * and the query button goes to SocialSecurityClickListener. query runs SocialSecurityQueryCallback
 * in a dialog that cannot be cancelled, and startQueryToPay opens SocialSecurityQueryToPayActivity
 * with the queried info under "info".
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.SocialSecurityInfoItem;
import com.sollanex.lian.client.manager.SocialSecurityService;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;

/**
 * 缴费
 *
 */
public class SocialSecurityActivity extends BaseActivity {

    EditText socialIdEdit;

    Button queryButton;

    boolean idValid;

    SocialSecurityService manager;

    SocketClient nioClient;

    /**
     * Built when the activity is constructed, before initViews, and attached to the query button
     * once that button is found.
     */
    private View.OnClickListener queryClickListener = new SocialSecurityClickListener(this);

    void startQueryToPay(SocialSecurityInfoItem info) {
        Intent intent = new Intent(this, SocialSecurityQueryToPayActivity.class);
        intent.putExtra("info", info);
        startActivity(intent);
    }

    /**
     * The dialog cannot be cancelled, so the user cannot leave the screen while the query runs.
     */
    final void query() {
        Log.e("query()", "..............");
        AsyncTaskDialog dialog = new AsyncTaskDialog(this);
        dialog.setTask(new SocialSecurityQueryCallback(this));
        dialog.setMessage(getString(R.string.query_loading));
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social_id_query;
    }

    @Override
    protected void initViews() {
        nioClient = new SocketClient();
        manager = new SocialSecurityService();

        socialIdEdit = (EditText)findViewById(R.id.social_id);
        queryButton = (Button)findViewById(R.id.social_query_btn);
        socialIdEdit.addTextChangedListener(new SocialIdTextWatcher(this));
        queryButton.setOnClickListener(queryClickListener);
    }
}
