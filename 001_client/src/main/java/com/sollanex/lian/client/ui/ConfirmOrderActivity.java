/*
 * Shows an order filled in on the previous screen for a final check, and sends it when pay is
 * tapped. fillData reads the "partner" string and the serialized "order" OrderInfo from the
 * launching intent and copies them into the views. confirmOrder hands off to
 * RepeatSubmitActivity.submitRepeat, and getRequestData and getPort are the superclass hooks this
 * screen fills in. The back key and the action-bar home button both ask before leaving the
 * transaction.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.Goods;
import com.sollanex.lian.client.beans.OrderInfo;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.GoodsManager;
import com.sollanex.lian.client.util.ServerConfig;

/**
 * 提交订单
 * 
 */
public class ConfirmOrderActivity extends RepeatSubmitActivity {

    private TextView goodsNameText;
    private TextView shopNameText;
    private TextView amountText;
    private TextView totalMoneyText;
    private TextView customerNameText;
    private TextView telphoneText;
    private TextView telText;
    private TextView addressText;
    private TextView reservationTimeText;
    private TextView remarkText;

    private Button payButton;

    private OrderInfo orderInfo;

    private Goods goods;
    private String amount;
    private String totalPrice;
    private String partner;

    /**
     * 填充数据
     */
    private void fillData() {
        Intent intent = getIntent();
        partner = intent.getStringExtra("partner");
        // The "order" extra must be present, because goods and every shown field are read from it
        // without null checks.
        orderInfo = (OrderInfo) intent.getSerializableExtra("order");
        goods = orderInfo.goods;
        // sl and je arrive as strings and are shown unformatted. For example, sl "2" shows as "x2"
        // and je "25.50" as "￥25.50元".
        amount = orderInfo.sl;
        totalPrice = orderInfo.je;
        String customerName = orderInfo.cust_name;
        String customerTel = orderInfo.cust_mobile;
        String receiveTel = orderInfo.cust_phone;
        String address = orderInfo.cust_addr;
        String remark = orderInfo.cust_bz;
        String reservationTime  = orderInfo.cust_time;
        
        goodsNameText.setText(goods.goods_name);
        shopNameText.setText(goods.suppliers_name);
        amountText.setText("x" + amount);
        totalMoneyText.setText(String.format("￥%s元", totalPrice));
        customerNameText.setText(customerName);
        telphoneText.setText(customerTel);
        telText.setText(receiveTel);
        addressText.setText(address);
        remarkText.setText(remark);
        reservationTimeText.setText(reservationTime);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initViews() {
        goodsNameText = (TextView) findViewById(R.id.goods_name_txt);
        shopNameText = (TextView) findViewById(R.id.shop_name_txt);
        amountText = (TextView) findViewById(R.id.cake_amount_txt);
        totalMoneyText = (TextView) findViewById(R.id.total_money_txt);
        customerNameText = (TextView) findViewById(R.id.custmer_name_txt);
        telphoneText = (TextView) findViewById(R.id.telphone_txt);
        telText = (TextView) findViewById(R.id.tel_txt);
        addressText = (TextView) findViewById(R.id.address_txt);
        remarkText = (TextView) findViewById(R.id.remark_txt);
        reservationTimeText = (TextView) findViewById(R.id.reservation_time_txt);
        payButton = (Button) findViewById(R.id.pay_btn);
        payButton.setOnClickListener(new ConfirmOrderClickListener(this));

        // Runs after all the view lookups, since fillData writes into those views.
        fillData();
    }

    final void confirmOrder() {
        submitRepeat();
    }

    /** 获得请求数据 */
    @Override
    protected String getRequestData() throws ClientException {
        // Builds the request with a new GoodsManager from the partner and order read in fillData.
        // A ClientException passes to the caller.
        return new GoodsManager().submitGoodsOrder(partner, orderInfo);
    }

    /** 获得连接端口 */
    @Override
    protected int getPort() {
        return ServerConfig.getPort();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isUsed = false;
        // Only the first back event (repeat count 0) shows the dialog and is consumed.
        // Auto-repeats from a held key fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showConfirmDialog(getString(R.string.give_up_transaction), getString(R.string.do_you_give_up_transaction));
            isUsed = true;
        } else {
            isUsed = super.onKeyDown(keyCode, event);
        }
        return isUsed;
    }
}
