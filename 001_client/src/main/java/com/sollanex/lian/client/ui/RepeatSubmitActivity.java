/*
 * Base for screens that resend a payment. Subclasses supply the request data and a port. With no
 * sequence number the request is resent by RepeatSubmitCallback inside a dialog. With a sequence
 * number the pay service is started for it under request code 100, and its result opens
 * RechargeResultActivity.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.TkbPayServiceChecker;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;

public abstract class RepeatSubmitActivity extends BaseActivity {

    protected String seqNo;

    protected abstract String getRequestData() throws ClientException;

    protected abstract int getPort();

    protected void submitRepeat() {
        if (TextUtils.isEmpty(seqNo)) {
            AsyncTaskDialog dialog = new AsyncTaskDialog(this, new RepeatSubmitCallback(this));
            dialog.show();
        } else {
            new TkbPayServiceChecker(this).startPayService(seqNo, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 is handled here, and resultCode is not checked: the presence of an
        // EXTRA_SEQNO extra alone decides whether the result screen opens.
        if (requestCode == 100) {
            if (data != null && data.hasExtra("EXTRA_SEQNO")) {
                String returnSeqNo = data.getStringExtra("EXTRA_SEQNO");
                Intent intent = new Intent(this, RechargeResultActivity.class);
                intent.putExtra("EXTRA_SEQNO", returnSeqNo);
                intent.putExtra("EXTRA_PORT", getPort());
                intent.putExtra("title", getTitle());
                startActivity(intent);
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
