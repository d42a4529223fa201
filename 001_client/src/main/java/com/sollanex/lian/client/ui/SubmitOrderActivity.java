/*
 * Order-entry screen. initViews binds the views and listeners, then loadIntentData reads the
 * goods, amount and money extras and fills the summary. validateInput and submitOrder are separate
 * steps, and submitOrder does no checking of its own, so callers validate first. submitOrder
 * copies the trimmed inputs into an OrderInfo, opens ConfirmOrderActivity and sets submitted,
 * which stops onKeyDown from asking before leaving.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.Goods;
import com.sollanex.lian.client.beans.OrderInfo;
import com.sollanex.lian.client.ui.view.DateTimeDialog;
import com.sollanex.lian.client.util.ValidateUtil;

import java.util.Locale;

/**
 * Collects the customer details and a reservation time for the chosen goods, travel or service,
 * and passes an OrderInfo to ConfirmOrderActivity.
 */
public class SubmitOrderActivity extends BaseActivity {

    private TextView goodsNameText;
    private TextView shopNameText;
    private TextView amountText;
    private TextView totalMoneyText;
    private EditText customerNameInput;
    private EditText telphoneInput;
    private EditText telInput;
    private EditText addressInput;
    private EditText remarkInput;
    private TextView reservationTimeText;

    private Button submitButton;

    /**
     * Read from the serializable extra "good". loadIntentData reads its name fields at once, so
     * that extra must be present.
     */
    private Goods goods;

    /**
     * Passed unchanged to ConfirmOrderActivity as the "partner" extra.
     */
    private String partner;
    /**
     * Is 1 when the "amount" extra is missing. It is shown as "x" plus the count and sent as the
     * string sl, so 3 gives "x3" and "3".
     */
    private int amount;
    /**
     * Comes from the "totel_money" extra and is 1 when that extra is missing.
     */
    private float totalMoney;
    private String property;

    /**
     * Stays false until submitOrder has started ConfirmOrderActivity.
     */
    private boolean submitted;

    /**
     * 校验输入的客户信息
     */
    final boolean validateInput() {
        // Name and address are required; remark and reservation time are optional. At least one
        // phone field must be filled, and a filled telphoneInput must pass isMobile.
        boolean isChecked = false;
        // Because the text is trimmed, a name made only of spaces counts as empty.
        if (TextUtils.isEmpty(customerNameInput.getText().toString().trim())) {
            // Each branch focuses and flags only the first failing field, so one call shows at
            // most one error.
            customerNameInput.requestFocus();
            customerNameInput.setError(getText(R.string.custmer_name_notice));
        } else {
            String mobile = telphoneInput.getText().toString().trim();
            String tel = telInput.getText().toString().trim();
            // With mobile empty and tel filled, this branch and the next are skipped, leaving only
            // the address to check.
            if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(tel)) {
                telphoneInput.requestFocus();
                telphoneInput.setError(getText(R.string.telphone_notice));
            } else if (!TextUtils.isEmpty(mobile) && !ValidateUtil.isMobile(mobile)) {
                telphoneInput.requestFocus();
                telphoneInput.setError(getText(R.string.pls_input_right_id));
            } else if (TextUtils.isEmpty(addressInput.getText().toString().trim())) {
                addressInput.requestFocus();
                addressInput.setError(getText(R.string.address_notice));
            } else {
                isChecked = true;
            }
        }
        return isChecked;
    }

    /**
     * Opens the date and time picker, which writes the picked time into textView.
     */
    final void showPicker(TextView textView) {
        new DateTimeDialog(this, new SubmitOrderDatePickListener(this, textView)).show();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        partner = intent.getStringExtra("partner");
        goods = (Goods) intent.getSerializableExtra("good");
        amount = intent.getIntExtra("amount", 1);
        totalMoney = intent.getFloatExtra("totel_money", 1);
        property = intent.getStringExtra("property");
        goodsNameText.setText(goods.goods_name);
        shopNameText.setText(goods.suppliers_name);
        amountText.setText("x" + amount);
        // Shows two decimals, so a total of 25.0 reads ￥25.00元.
        totalMoneyText.setText(String.format("￥%.2f元", totalMoney));
    }

    final void submitOrder() {
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.goods = this.goods;
        orderInfo.property = property;
        orderInfo.sl = String.valueOf(amount);
        // Locale.US keeps a dot as the decimal mark on any device locale, so 12.5 is sent as
        // "12.50".
        orderInfo.je = String.format(Locale.US, "%.2f", totalMoney);
        // 客户信息
        orderInfo.cust_name = customerNameInput.getText().toString().trim();
        orderInfo.cust_mobile = telphoneInput.getText().toString().trim();
        orderInfo.cust_phone = telInput.getText().toString().trim();
        orderInfo.cust_addr = addressInput.getText().toString().trim();
        orderInfo.cust_bz = remarkInput.getText().toString().trim();
        // This is an empty string when no time was picked, because the reservation time is
        // optional.
        orderInfo.cust_time = reservationTimeText.getText().toString().trim();
        intent.putExtra("order", orderInfo);
        intent.putExtra("partner", partner);
        startActivity(intent);
        // Once the order has been passed on, back no longer asks for confirmation.
        submitted = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected void initViews() {
        goodsNameText = (TextView) findViewById(R.id.goods_name_txt);
        shopNameText = (TextView) findViewById(R.id.shop_name_txt);
        amountText = (TextView) findViewById(R.id.cake_amount_txt);
        totalMoneyText = (TextView) findViewById(R.id.total_money_txt);
        customerNameInput = (EditText) findViewById(R.id.custmer_name_txt);
        telphoneInput = (EditText) findViewById(R.id.telphone_txt);
        telInput = (EditText) findViewById(R.id.tel_txt);
        addressInput = (EditText) findViewById(R.id.address_txt);
        remarkInput = (EditText) findViewById(R.id.remark_txt);
        reservationTimeText = (TextView) findViewById(R.id.reservation_time_txt);
        // Tapping the time label opens the picker through SubmitOrderDateClickListener.
        reservationTimeText.setOnClickListener(new SubmitOrderDateClickListener(this));
        submitButton = (Button) findViewById(R.id.submit_order_btn);
        submitButton.setOnClickListener(new SubmitOrderClickListener(this));
        // 加载页面传入的数据
        loadIntentData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isUsed = false;
        // The give-up dialog appears only on the first back event, and only before the order has
        // been passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !submitted) {
            showConfirmDialog(getString(R.string.give_up_transaction), getString(R.string.do_you_give_up_transaction));
            // Returning true marks the key as handled, so the default back action does not run
            // while the dialog is up.
            isUsed = true;
        } else {
            // Other keys, repeated back events and back after submission all get the default
            // handling.
            isUsed = super.onKeyDown(keyCode, event);
        }
        return isUsed;
    }
}
