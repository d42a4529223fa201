/*
 * Shows a gas account's billing details handed over by the previous screen and submits payment for
 * them through the repeat-submit base class. initViews finds each text view, fills them from the
 * GasAccoutInfo read from the "accoutInfo" intent extra, then wires the next button to
 * GasPayment1ClickListener. getRequestData and getPort override base-class hooks. The request body
 * is built by GasService.payGasBill from the same accountInfo field that loadAccountInfo set, so
 * loading has to happen before any submit.
 */
package com.sollanex.lian.client.ui;

import android.widget.Button;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.GasAccoutInfo;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.GasService;
import com.sollanex.lian.client.util.ServerConfig;

public class GasPayment1Activity extends RepeatSubmitActivity {
    private TextView userTypeText;
    private TextView accountNumText;
    private TextView accountNameText;
    private TextView addressText;
    private TextView recordDateText;
    private TextView lastMoneyText;
    private TextView gasAmountText;
    private TextView gasMoneyText;
    private TextView finesAmountText;
    private TextView totalMoneyText;
    /**
     * Shared between display and payment: loadAccountInfo sets it and getRequestData sends it.
     */
    private GasAccoutInfo accountInfo;
    private Button nextButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gas_payment_1;
    }

    @Override
    protected void initViews() {
        accountNumText = (TextView) findViewById(R.id.account_num_txt);
        accountNameText = (TextView) findViewById(R.id.account_name_txt);
        addressText = (TextView) findViewById(R.id.user_adress_txt);
        userTypeText = (TextView) findViewById(R.id.user_type_txt);
        recordDateText = (TextView) findViewById(R.id.record_date_txt);
        lastMoneyText = (TextView) findViewById(R.id.last_money_txt);

        gasAmountText = (TextView) findViewById(R.id.gas_amount_txt);
        gasMoneyText= (TextView) findViewById(R.id.gas_money_txt);
        finesAmountText = (TextView) findViewById(R.id.fines_amount_txt);
        totalMoneyText = (TextView) findViewById(R.id.total_money_txt);

        nextButton = (Button) findViewById(R.id.next_btn);

        // A missing or wrong-typed extra makes loadAccountInfo throw. The exception is only
        // printed here, so bindListeners below still runs and the button is wired.
        try {
            loadAccountInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        bindListeners();
    }

    private void bindListeners() {
        nextButton.setOnClickListener(new GasPayment1ClickListener(this));
    }

    private void loadAccountInfo() {
        // This key spelling must match what GasPaymentActivity.openPaymentDetail puts into the
        // intent.
        accountInfo = (GasAccoutInfo) getIntent().getSerializableExtra("accoutInfo");
        accountNumText.setText(accountInfo.user_num);
        accountNameText.setText(accountInfo.username);
        addressText.setText(accountInfo.user_adress);
        userTypeText.setText(accountInfo.user_type_name);

        recordDateText.setText(accountInfo.records_date);
        lastMoneyText.setText(accountInfo.last_money);
        gasAmountText.setText(accountInfo.gas_amount);
        gasMoneyText.setText(accountInfo.gas_money);

        finesAmountText.setText(accountInfo.fines_amount);
        totalMoneyText.setText(accountInfo.total_money);

    }

    @Override
    protected String getRequestData() throws ClientException {
        // Builds the payment request from the account loaded at start-up. A ClientException from
        // GasService propagates to the caller.
        return new GasService().payGasBill(accountInfo);
    }

    @Override
    protected int getPort() {
        return ServerConfig.getPort();
    }
}
