/*
 * Search screen for traffic fines by ticket number. The search button's listener receives this
 * activity. onSearchClick trims the entered number and stores it in ticketNum. If it is empty, a
 * notice is shown, the field gets focus and nothing more happens; otherwise TrafficFineLoadTask
 * runs in a progress dialog. openFineDetail passes a found fine to TrafficFine1Activity under the
 * "info" key, which that screen reads.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.TranfficFineInfo;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;

/**
 * 交通罚款查询Activity
 */
public class TrafficFineActivity extends BaseActivity {

    private EditText ticketNumEdit;

    private Button searchButton;

    /**
     * Trimmed input from the last validation. It is set before the load task starts.
     */
    String ticketNum;

    String ticketType = "1";

    void openFineDetail(TranfficFineInfo fine) {
        Intent intent = new Intent(this, TrafficFine1Activity.class);
        // The "info" key must match the key that TrafficFine1Activity reads with
        // getSerializableExtra.
        intent.putExtra("info", fine);
        startActivity(intent);
    }

    final void onSearchClick() {
        if (validateTicketNum()) {
            showSearchDialog();
        }
    }

    private boolean validateTicketNum() {
        ticketNum = ticketNumEdit.getText().toString().trim();
        // Spaces alone count as empty, because the value was trimmed first.
        if (TextUtils.isEmpty(ticketNum)) {
            showMessageRes(R.string.ticket_num_notice);
            ticketNumEdit.requestFocus();
            return false;
        }
        return true;
    }

    private void showSearchDialog() {
        AsyncTaskDialog dialog = new AsyncTaskDialog(this,
                new TrafficFineLoadTask(this));
        dialog.setMessage(getString(R.string.search_wait));
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_traffic_fine;
    }

    @Override
    protected void initViews() {
        ticketNumEdit = (EditText) findViewById(R.id.ticket_num_txt);
        searchButton = (Button) findViewById(R.id.search_btn);
        searchButton.setOnClickListener(new TrafficFineQueryListener(this));
    }

}
