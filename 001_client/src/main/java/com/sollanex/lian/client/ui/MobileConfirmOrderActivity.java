/*
 * Confirmation screen for a handset order. initViews binds the text views, fillData copies the
 * OrderInfo from the "order" extra into them, and the pay button's listener leads to submitOrder.
 * Submission goes through RepeatSubmitActivity.submitRepeat; the overrides here supply the request
 * body from MobileManager.submitMobileOrder and the port from ServerConfig. Pressing back asks the
 * user whether to give up instead of leaving at once.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.OrderInfo;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.MobileManager;
import com.sollanex.lian.client.util.ServerConfig;

/**
 * Shows the handset order from MobileSubmitOrderActivity and submits it through the repeat-submit
 * flow.
 */
public class MobileConfirmOrderActivity extends RepeatSubmitActivity {

    private TextView goodsNameText;
    private TextView amountText;
    private TextView totalMoneyText;
    private TextView customerNameText;
    private TextView customerIdText;
    private TextView mobileText;
    private TextView phoneText;
    private TextView addressText;
    private TextView remarkText;

    private Button payButton;

    /**
     * Set by fillData and read again by getRequestData, so it must be filled before any submit.
     */
    private OrderInfo orderInfo;

    /**
     * Requires an "order" extra holding an OrderInfo with a non-null mobile.
     */
    private void fillData() {
        Intent intent = getIntent();
        orderInfo = (OrderInfo) intent.getSerializableExtra("order");
        goodsNameText.setText(orderInfo.mobile.product_name);
        // Example: sl 2 shows as "x2", and je "3998.00" shows as "￥3998.00元".
        amountText.setText("x" + orderInfo.sl);
        totalMoneyText.setText(String.format("￥%s元", orderInfo.je));
        customerNameText.setText(orderInfo.cust_name);
        customerIdText.setText(orderInfo.cust_id);
        mobileText.setText(orderInfo.cust_mobile);
        phoneText.setText(orderInfo.cust_phone);
        addressText.setText(orderInfo.cust_addr);
        remarkText.setText(orderInfo.cust_bz);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_confirm_order;
    }

    @Override
    protected void initViews() {
        goodsNameText = (TextView) findViewById(R.id.goods_name_txt);
        amountText = (TextView) findViewById(R.id.cake_amount_txt);
        totalMoneyText = (TextView) findViewById(R.id.total_money_txt);
        customerNameText = (TextView) findViewById(R.id.custmer_name_txt);
        customerIdText = (TextView) findViewById(R.id.custmer_id_txt);
        mobileText = (TextView) findViewById(R.id.telphone_txt);
        phoneText = (TextView) findViewById(R.id.tel_txt);
        addressText = (TextView) findViewById(R.id.address_txt);
        remarkText = (TextView) findViewById(R.id.remark_txt);
        payButton = (Button) findViewById(R.id.pay_btn);
        payButton.setOnClickListener(new MobileConfirmOrderClickListener(this));

        // Runs after every view is bound, because it writes into them.
        fillData();
    }

    final void submitOrder() {
        // The whole submit, including any repeat handling, is left to RepeatSubmitActivity.
        submitRepeat();
    }

    @Override
    protected String getRequestData() throws ClientException {
        // Builds the request body from the order; a ClientException thrown here is left to
        // RepeatSubmitActivity.
        return new MobileManager().submitMobileOrder(orderInfo);
    }

    @Override
    protected int getPort() {
        return ServerConfig.getPort();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isUsed = false;
        // Only the first back event opens the give-up dialog and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showConfirmDialog(getString(R.string.give_up_transaction), getString(R.string.do_you_give_up_transaction));
            isUsed = true;
        } else {
            isUsed = super.onKeyDown(keyCode, event);
        }
        return isUsed;
    }
}
