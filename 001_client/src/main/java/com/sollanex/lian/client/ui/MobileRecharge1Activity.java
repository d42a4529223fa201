/*
 * Confirms a phone top-up. It shows a carrier-specific title, the number and the amount from the
 * launching intent. On next it sends the recharge through the inherited submitRepeat flow.
 * getRequestData asks MobileRechargeServiceFactory for a service by carrier code, then submits the
 * number and amount with it.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.MobileRechargeServiceFactory;
import com.sollanex.lian.client.util.ServerConfig;

public class MobileRecharge1Activity extends RepeatSubmitActivity {

    private String phoneNumber;

    private float amount;

    private int carrier;

    private TextView titleView;

    private TextView phoneLabel;

    private TextView phoneView;

    private TextView amountView;

    private Button nextButton;


    /**
     * Maps carrier codes 1, 2 and 3 to display names. Any other code, including the default 0 from
     * a missing extra, gives null, and that null is what the title format receives.
     */
    private String getCarrierName(int carrier) {
        String carrierName = null;
        switch (carrier) {
            case 1:
                carrierName = "移动";
                break;
            case 2:
                carrierName = "联通";
                break;
            case 3:
                carrierName = "电信";
                break;
        }
        return carrierName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_recharge_1;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phone_num");
        // A missing extra leaves the amount at 0 and the carrier at 0.
        amount = intent.getFloatExtra("amount", 0);
        carrier = intent.getIntExtra("carrier", 0);
        titleView = (TextView) findViewById(R.id.title_label);
        phoneLabel = (TextView) findViewById(R.id.phone_num_label);
        phoneView = (TextView) findViewById(R.id.phone_num_txt);
        amountView = (TextView) findViewById(R.id.amount_txt);
        nextButton = (Button) findViewById(R.id.next_btn);

        String desc = getText(R.string.ning_xia_mobile_recharge_label).toString();
        desc = String.format(desc, getCarrierName(carrier));
        titleView.setText(desc);
        phoneView.setText(phoneNumber);
        // Uses the full-width yen sign U+FFE5 and the default locale, for example 50 gives
        // "￥50.00".
        amountView.setText(String.format("\uFFE5%.2f", amount));
        final RechargeNextClickListener listener = new RechargeNextClickListener(this);
        nextButton.setOnClickListener(listener);
    }

    /**
     * Entry point for RechargeNextClickListener; it starts the inherited repeat-submit flow.
     */
    final void goNext() {
        submitRepeat();
    }

    @Override
    protected String getRequestData() throws ClientException {
        // The carrier code chooses the service at submit time, using the same value the title was
        // built from.
        return MobileRechargeServiceFactory.createService(carrier).submitRecharge(phoneNumber, amount);
    }

    @Override
    protected int getPort() {
        return ServerConfig.getPort();
    }

}
