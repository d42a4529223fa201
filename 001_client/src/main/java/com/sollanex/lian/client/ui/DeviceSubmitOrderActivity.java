/*
 * Collects the customer's name, phones, address and remark for a device order and passes
 * everything to DeviceConfirmOrderActivity. loadIntentData reads the goods, partner, quantity,
 * total and property that the previous screen supplied. validateInput checks the form, and
 * submitOrder packs goods and inputs into an OrderInfo for the next screen. Once submitOrder has
 * run, the back key stops asking whether to give up.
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
import com.sollanex.lian.client.util.ValidateUtil;

import java.util.Locale;

public class DeviceSubmitOrderActivity extends BaseActivity {

    private TextView goodsNameText;
    private TextView shopNameText;
    private TextView amountText;
    private TextView totalMoneyText;
    private EditText customerNameInput;
    private EditText telphoneInput;
    private EditText telInput;
    private EditText addressInput;
    private EditText remarkInput;

    private Button submitButton;

    private Goods goods;

    private String partner;
    private int amount;
    private float totalMoney;
    private String property;

    /**
     * Set by submitOrder. While it is false, back asks before leaving; after it is set, back
     * behaves normally.
     */
    private boolean submitted;

    /**
     * 校验输入的客户信息
     */
    final boolean validateInput() {
        // Returns true only when every check passes. The first failing field gets focus and an
        // error, and the rest are not checked.
        boolean isChecked = false;
        // Inputs are trimmed, so text made only of spaces counts as empty.
        if (TextUtils.isEmpty(customerNameInput.getText().toString().trim())) {
            customerNameInput.requestFocus();
            customerNameInput.setError(getText(R.string.custmer_name_notice));
        } else {
            String mobile = telphoneInput.getText().toString().trim();
            String tel = telInput.getText().toString().trim();
            // At least one of mobile or landline is required. For example, an empty mobile with
            // the landline filled passes this check.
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
                // 所有输入均非空且有效
                isChecked = true;
            }
        }
        return isChecked;
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        partner = intent.getStringExtra("partner");
        goods = (Goods) intent.getSerializableExtra("good");
        // Missing amount or "totel_money" extras default to 1. The "good" extra has no fallback
        // and is read without a null check.
        amount = intent.getIntExtra("amount", 1);
        totalMoney = intent.getFloatExtra("totel_money", 1);
        property = intent.getStringExtra("property");
        goodsNameText.setText(goods.goods_name);
        shopNameText.setText(goods.suppliers_name);
        amountText.setText("x" + amount);
        // Display uses the device's default locale, so 25.5 may appear as "￥25.50元" or with a
        // comma separator. submitOrder below always writes "25.50".
        totalMoneyText.setText(String.format("￥%.2f元", totalMoney));
    }

    /**
     * Does not call validateInput itself; it packs whatever the inputs currently hold.
     */
    final void submitOrder() {
        Intent intent = new Intent(this, DeviceConfirmOrderActivity.class);
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.goods = this.goods;
        orderInfo.property = property;
        orderInfo.sl = String.valueOf(amount);
        // Locale.US fixes the decimal point in the order data, so 25.5 becomes "25.50" whatever
        // the device locale.
        orderInfo.je = String.format(Locale.US, "%.2f", totalMoney);
        // 客户信息
        orderInfo.cust_name = customerNameInput.getText().toString().trim();
        orderInfo.cust_mobile = telphoneInput.getText().toString().trim();
        orderInfo.cust_phone = telInput.getText().toString().trim();
        orderInfo.cust_addr = addressInput.getText().toString().trim();
        orderInfo.cust_bz = remarkInput.getText().toString().trim();
        // DeviceConfirmOrderActivity reads these under the same "order" and "partner" keys.
        intent.putExtra("order", orderInfo);
        intent.putExtra("partner", partner);
        startActivity(intent);
        // Set after starting the next screen, so coming back here later lets back work without the
        // prompt.
        submitted = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_submit_order;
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
        submitButton = (Button) findViewById(R.id.submit_order_btn);
        submitButton.setOnClickListener(new DeviceSubmitOrderClickListener(this));
        // 加载页面传入的数据
        loadIntentData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isUsed = false;
        // The prompt appears only for the first back event and only before submitOrder; otherwise
        // super handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !submitted) {
            showConfirmDialog(getString(R.string.give_up_transaction), getString(R.string.do_you_give_up_transaction));
            isUsed = true;
        } else {
            isUsed = super.onKeyDown(keyCode, event);
        }
        return isUsed;
    }
}
