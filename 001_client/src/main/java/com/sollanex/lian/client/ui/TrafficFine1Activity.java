/*
 * Shows the details of one traffic fine handed over in the launching intent and lets the user pay
 * it if it is still open. populateFineInfo reads the fine, builds the label/value rows, adds them
 * to the table and sets the paid or unpaid status. openInputActivity asks another screen for a
 * card number and password. When that screen returns OK, onActivityResult stores both in fields
 * and starts TrafficFinePayTask in a dialog. The pay task and the confirm listener are both given
 * this activity.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.TranfficFineInfo;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.util.MaskUtil;
import com.sollanex.lian.client.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public class TrafficFine1Activity extends BaseActivity {

    private TextView statusText;

    private TableLayout contentLayout;

    private Button nextButton;

    /**
     * Set from the "info" intent extra in populateFineInfo, which
     * TrafficFineActivity.openFineDetail supplies.
     */
    TranfficFineInfo fineInfo;

    String ticketNo;

    String plateNum;

    /**
     * Fine amount in whole currency units, after the stored value is divided by 100.
     */
    float totalMoney;

    /**
     * cardNo and password stay null until the input screen returns RESULT_OK.
     */
    String cardNo;

    String password;

    /**
     * Request code 0 is not checked when the result comes back: onActivityResult only looks at the
     * result code.
     */
    final void openInputActivity() {
        startActivityForResult(new Intent(this, HuangheInputActivity.class), 0);
    }

    private void populateFineInfo() {
        fineInfo = (TranfficFineInfo) getIntent().getSerializableExtra("info");
        plateNum = fineInfo.plate_num;
        // The stored total is in hundredths, so a value of 12050 becomes 120.5 and is later shown
        // as "￥120.50".
        totalMoney = Float.valueOf(fineInfo.fine_total_money) / 100;

        // A row is added only for a non-empty field, and the amount row only for a positive
        // amount, so the table holds between zero and four rows in this fixed order.
        List<String[]> rows = new ArrayList<String[]>();
        if (!TextUtils.isEmpty(fineInfo.plate_num)) {
            String[] infos = new String[] { "车牌号", fineInfo.plate_num };
            rows.add(infos);
        }
        if (!TextUtils.isEmpty(fineInfo.book_num)) {
            String[] infos = new String[] { "罚单号", fineInfo.book_num };
            rows.add(infos);
        }
        if (!TextUtils.isEmpty(fineInfo.owner_name)) {
            String[] infos = new String[] { "车主姓名",
                    MaskUtil.maskName(fineInfo.owner_name) };
            rows.add(infos);
        }
        if (totalMoney > 0) {
            String[] infos = new String[] { "处罚金额",
                    String.format("￥%.2f", totalMoney) };
            rows.add(infos);
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < rows.size(); i++) {
            String[] row = rows.get(i);
            View v = inflater.inflate(R.layout.item_jtfk_tablerow, null);
            ((TextView) v.findViewById(R.id.txt_key)).setText(row[0]);
            ((TextView) v.findViewById(R.id.txt_value)).setText(row[1]);
            contentLayout.addView(v);
        }

        // Only 0 counts as unpaid and shows the pay button; any other value is treated as paid and
        // hides it.
        if (fineInfo.isPay == 0) {
            nextButton.setVisibility(View.VISIBLE);
            // 未缴费
            statusText.setTextColor(Color.parseColor("#f33d7d"));
            statusText.setText("未缴费");
            Drawable drawable = getResources().getDrawable(
                    R.drawable.recharge_wait);
            // setCompoundDrawables draws nothing unless the drawable already has bounds, so they
            // are set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            statusText.setCompoundDrawables(drawable, null, null, null);
        } else {
            nextButton.setVisibility(View.GONE);
            // 已缴费
            statusText.setTextColor(Color.parseColor("#008000"));
            statusText.setText("已缴费");
            Drawable drawable = getResources()
                    .getDrawable(R.drawable.recharge_succ);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            statusText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_traffic_fine_1;
    }

    @Override
    protected void initViews() {
        statusText = (TextView) findViewById(R.id.status);
        contentLayout = (TableLayout) findViewById(R.id.content_layout);
        nextButton = (Button) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(new TrafficFineConfirmListener(this));

        populateFineInfo();
    }

    /**
     * Server port used by the pay request, read from ServerConfig.
     */
    int getPort() {
        return ServerConfig.getPort();
    }

    protected void showPayDialog() {
        AsyncTaskDialog dialog = new AsyncTaskDialog(this,
                new TrafficFinePayTask(this));
        dialog.setMessage(getString(R.string.pay_wait));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled input screen leaves the card fields unchanged and starts no payment.
        if (resultCode == RESULT_OK) {
            cardNo = data.getStringExtra("EXTRA_CARDNO");
            password = data
                    .getStringExtra("EXTRA_PASSWORD");

            showPayDialog();
        }
    }
}
