/*
 * Collects a customer's details for a handset order, checks them, and forwards an OrderInfo to
 * MobileConfirmOrderActivity. loadOrder reads the product, quantity and total from the launching
 * intent and fills the summary views. The submit button's listener gets this activity, which
 * exposes validateInput and submitOrder to it. orderPlaced is raised once the order is forwarded,
 * and from then on back no longer asks for confirmation.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.MobileInfo;
import com.sollanex.lian.client.beans.OrderInfo;
import com.sollanex.lian.client.util.ValidateUtil;

import java.util.Locale;

public class MobileSubmitOrderActivity extends BaseActivity {

    private TextView goodsNameView;

    private TextView amountView;

    private TextView totalMoneyView;

    private EditText customerNameInput;

    private EditText customerIdInput;

    private EditText mobileInput;

    private EditText phoneInput;

    private EditText addressInput;

    private EditText remarkInput;

    private Button submitButton;

    private MobileInfo product;

    private int amount;

    private float totalMoney;

    private boolean orderPlaced;

    /**
     * Checks name, ID, contact number and address in that order and stops at the first failure,
     * focusing and marking that field. Text is trimmed, so whitespace-only input counts as empty.
     */
    final boolean validateInput() {
        String customerName = customerNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(customerName)) {
            customerNameInput.requestFocus();
            customerNameInput.setError(getText(R.string.custmer_name_notice));
            return false;
        }
        String customerId = customerIdInput.getText().toString().trim();
        if (TextUtils.isEmpty(customerId)) {
            customerIdInput.requestFocus();
            customerIdInput.setError(getText(R.string.custmer_id_notice));
            return false;
        } else {
            if (!ValidateUtil.isIdCard(customerId)) {
                customerIdInput.requestFocus();
                customerIdInput.setError(getText(R.string.pls_input_right_idcard));
                return false;
            }
        }
        String mobile = mobileInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        // At least one of mobile and landline is required. The mobile format is checked only when
        // it is filled, and the landline is not format-checked.
        if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(phone)) {
            mobileInput.requestFocus();
            mobileInput.setError(getText(R.string.telphone_notice));
            return false;
        } else {
            if (!TextUtils.isEmpty(mobile)&&!ValidateUtil.isMobile(mobile)) {
                mobileInput.requestFocus();
                mobileInput.setError(getText(R.string.pls_input_right_id));
                return false;
            }
        }
        String address = addressInput.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            addressInput.requestFocus();
            addressInput.setError(getText(R.string.address_notice));
            return false;
        }
        return true;
    }

    /**
     * The "mobile" extra must be present, because product_name is read from it at once. A missing
     * quantity or total defaults to 1. The total key is spelled "totel_money" and must match the
     * sender.
     */
    private void loadOrder() {
        Intent intent = getIntent();
        product = (MobileInfo) intent.getSerializableExtra("mobile");
        amount = intent.getIntExtra("amount", 1);
        totalMoney = intent.getFloatExtra("totel_money", 1);
        goodsNameView.setText(product.product_name);
        amountView.setText("x" + amount);
        // Uses the default locale, for example 1999.5 gives "￥1999.50元".
        totalMoneyView.setText(String.format("\uFFE5%.2f元", totalMoney));
    }

    final void submitOrder() {
        Intent intent = new Intent(this, MobileConfirmOrderActivity.class);
        OrderInfo order = new OrderInfo();
        order.mobile = product;
        order.sl = String.valueOf(amount);
        // Locale.US keeps a dot as the decimal separator whatever the device locale, for example
        // 1999.5 gives "1999.50".
        order.je = String.format(Locale.US, "%.2f", totalMoney);
        order.cust_name = customerNameInput.getText().toString().trim();
        order.cust_id = customerIdInput.getText().toString().trim();
        order.cust_mobile = mobileInput.getText().toString().trim();
        order.cust_phone = phoneInput.getText().toString().trim();
        order.cust_addr = addressInput.getText().toString().trim();
        order.cust_bz = remarkInput.getText().toString().trim();
        intent.putExtra("order", order);
        startActivity(intent);
        // Raised after the confirm screen starts, so back on returning here finishes normally
        // instead of asking again.
        orderPlaced = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_submit_order;
    }

    @Override
    protected void initViews() {
        goodsNameView = (TextView) findViewById(R.id.goods_name_txt);
        amountView = (TextView) findViewById(R.id.cake_amount_txt);
        totalMoneyView = (TextView) findViewById(R.id.total_money_txt);
        customerNameInput = (EditText) findViewById(R.id.custmer_name_txt);
        customerIdInput = (EditText) findViewById(R.id.custmer_id_txt);
        mobileInput = (EditText) findViewById(R.id.telphone_txt);
        phoneInput = (EditText) findViewById(R.id.tel_txt);
        addressInput = (EditText) findViewById(R.id.address_txt);
        remarkInput = (EditText) findViewById(R.id.remark_txt);
        submitButton = (Button) findViewById(R.id.submit_order_btn);
        submitButton.setOnClickListener(new MobileSubmitOrderClickListener(this));
        loadOrder();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Asks for confirmation only on the first back event and only before an order has been
        // forwarded.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !orderPlaced) {
            showConfirmDialog(getString(R.string.give_up_transaction), getString(R.string.do_you_give_up_transaction));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
