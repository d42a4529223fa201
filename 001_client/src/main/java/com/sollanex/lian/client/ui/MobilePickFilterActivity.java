/*
 * Lets the user pick a leading-digits filter and a tail pattern for phone numbers, and hands both
 * back to the caller as result extras. The current choices live in two TextViews, which start from
 * the launching intent's "EXTRA_LEFT" and "EXTRA_RIGHT". Item taps in the two pick dialogs go to
 * listeners that receive this activity. Next returns the displayed texts under the same keys with
 * RESULT_OK. Cancel finishes without calling setResult, so the caller gets Android's default
 * RESULT_CANCELED.
 */
package com.sollanex.lian.client.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sollanex.lian.client.R;

public class MobilePickFilterActivity extends BaseActivity implements View.OnClickListener {

    TextView leftView;
    TextView rightView;

    /**
     * Items for the left-filter dialog. The first entry is a text option and the rest are
     * three-digit prefixes.
     */
    static final String[] phonePrefixes = new String[] {
            "不限",
            "134",
            "135",
            "136",
            "137",
            "138",
            "139",
            "147",
            "150",
            "151",
            "152",
            "157",
            "158",
            "159",
            "181",
            "182",
            "183",
            "184",
            "187",
            "188"
    };

    /**
     * Items for the right-filter dialog, listed in the order the dialog shows them. The first
     * entry is the same text option as in phonePrefixes.
     */
    static final String[] tailPatterns = new String[] {
            "不限",
            "AAAA",
            "BAAA",
            "AAAB",
            "ABCD",
            "ABAB",
            "AABB"
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_pick_filter;
    }

    @Override
    protected void initViews() {
        leftView = (TextView) findViewById(R.id.left);
        rightView = (TextView) findViewById(R.id.right);
        // A missing extra gives null here, and TextView shows null as empty text, so next would
        // return an empty string for that side.
        leftView.setText(getIntent().getStringExtra("EXTRA_LEFT"));
        rightView.setText(getIntent().getStringExtra("EXTRA_RIGHT"));
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.next:
                Intent data = new Intent();
                data.putExtra("EXTRA_LEFT", leftView.getText().toString());
                data.putExtra("EXTRA_RIGHT", rightView.getText().toString());
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.left_item:
                // The chosen item is handled by LeftFilterDialogListener, not here.
                new AlertDialog.Builder(this).setTitle("左含").setItems(phonePrefixes,
                        new LeftFilterDialogListener(this)).show();
                break;
            case R.id.right_item:
                new AlertDialog.Builder(this).setTitle("右含").setItems(tailPatterns,
                        new RightFilterDialogListener(this)).show();
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

}
