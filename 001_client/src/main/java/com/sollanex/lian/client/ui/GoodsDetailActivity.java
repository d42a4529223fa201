/*
 * Shows one item passed in the "good" extra, lets the user pick a price option and a quantity,
 * keeps a running total and forwards the order. loadGoodsData splits the item's extension text
 * into options and parses each one into a unit price. It keeps properties and prices as parallel
 * lists with the same index. updateTotalPrice multiplies the unit price at a given index by the
 * current amount and stores the result in totalMoney. goToOrder sends that total on with the item,
 * the quantity and the option at selectedIndex, to an order screen chosen by partner code.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.Goods;
import com.sollanex.lian.client.ui.adapter.SelectableListAdapter;
import com.sollanex.lian.client.ui.view.AmountView;
import com.sollanex.lian.client.ui.view.MyGridView;
import com.sollanex.lian.client.util.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class GoodsDetailActivity extends BaseActivity {
    private ImageView goodsImage;
    private TextView nameText;
    private TextView priceText;
    private TextView totalMoneyText;
    private AmountView amountView;
    private GridView priceGridView;
    private WebView infoWebView;
    private RadioGroup infoRadioGroup;
    ToggleButton moreAmountToggle;
    Button buyButton;

    private List<String> properties;
    private List<Float> prices;
    Goods goods;
    private String partnerCode;
    /**
     * Index into properties used by goToOrder. It starts at 0, matching the option selected in
     * loadGoodsData.
     */
    int selectedIndex;
    SelectableListAdapter priceAdapter;
    /**
     * Last total from updateTotalPrice. goToOrder sends this value as is and does not recompute
     * it.
     */
    private float totalMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initViews() {
        goodsImage = (ImageView) findViewById(R.id.goods_image);
        nameText = (TextView) findViewById(R.id.name_txt);
        priceText = (TextView) findViewById(R.id.price_txt);
        totalMoneyText = (TextView) findViewById(R.id.totel_money_txt);
        amountView = (AmountView) findViewById(R.id.amount_view);
        priceGridView = (MyGridView) findViewById(R.id.price_gridView);
        infoWebView = (WebView) findViewById(R.id.info_webview);
        infoRadioGroup = (RadioGroup) findViewById(R.id.info_rg);

        priceGridView.setOnItemClickListener(new GoodsDetailItemClickListener(this));
        infoRadioGroup.setOnCheckedChangeListener(new GoodsDetailRadioListener(this));
        goodsImage.setOnClickListener(new GoodsDetailPictureListener(this));
        buyButton = (Button) findViewById(R.id.buy_btn);
        buyButton.setOnClickListener(new GoodsDetailClickListener(this));
        amountView.setAmountChangeListener(new GoodsDetailCountListener(this));
        moreAmountToggle = (ToggleButton) findViewById(R.id.more_amount);
        moreAmountToggle.setOnCheckedChangeListener(new GoodsDetailCheckedListener(this));

        loadGoodsData();
    }

    private void loadGoodsData() {
        goods = (Goods) getIntent().getSerializableExtra("good");
        partnerCode = getIntent().getStringExtra("partner");
        setTitle(getIntent().getStringExtra("title"));

        nameText.setText(goods.goods_name);
        properties = new ArrayList<String>();
        prices = new ArrayList<Float>();
        // Without extension text the item has one option, its plain price. With it, each line is
        // an option and the single price label is hidden.
        if (TextUtils.isEmpty(goods.extension)) {
            addPriceItem(goods.price);
        } else {
            priceText.setVisibility(View.GONE);
            // Only CRLF pairs split; text that uses bare LF stays one option.
            String[] options = goods.extension.split("\\r\\n");
            for (int i = 0; i < options.length; i++) {
                addPriceItem(options[i]);
            }
        }

        AppUtil.loadImage(goods.picture, goodsImage);

        priceAdapter = new SelectableListAdapter(this,
                R.layout.item_cake_price_grid, R.id.text, properties);
        priceGridView.setAdapter(priceAdapter);
        // Selects and prices the first option, so the total is valid before any tap.
        priceAdapter.selectItem(0);

        updateTotalPrice(0);

        Log.i("tag", "content:" + goods.contents);
        // The goods tab content is shown first, and showInfoByRadio reloads it when that tab is
        // checked again.
        infoWebView.loadData(goods.contents, "text/html; charset=UTF-8", null);

        // The toggle appears only with three or more options. properties is never null here.
        if (properties!=null && properties.size()>2) {
            moreAmountToggle.setVisibility(View.VISIBLE);
        } else {
            moreAmountToggle.setVisibility(View.GONE);
        }
    }

    // The unit price is the number after the last yuan sign; unparsable prices count as 0.
    private void addPriceItem(String property) {
        properties.add(property);
        // For "Large ￥12.50/box", the text after the last ￥ is "12.50/box", and stripping
        // everything but digits and dots gives "12.50", so 12.5 is stored. Without a ￥,
        // lastIndexOf returns -1, the whole string is used, and "Pack of 6" gives 6.
        String temp = property.substring(property.lastIndexOf("￥") + 1).trim();
        String amount = Pattern.compile("[^0-9.]").matcher(temp).replaceAll("").trim();
        Log.i("tag", "amount:" + amount);
        try {
            // Empty or malformed results such as "" or "1.2.3" throw and fall back to 0. This
            // keeps prices the same length as properties.
            prices.add(Float.valueOf(amount));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            prices.add(Float.valueOf(0));
        }
    }

    final void updateTotalPrice(int position) {
        float count = amountView.getAmount();
        // A unit price of 12.5 and an amount of 3 give 37.5, shown as "37.50元". position must be a
        // valid index into prices, or get throws.
        totalMoney = prices.get(position) * count;
        totalMoneyText.setText(String.format("%.2f元", totalMoney));
    }

    final void goToOrder() {
        Intent intent = new Intent();
        // Partner code "21" goes to the device order screen. Every other code, including null,
        // uses SubmitOrderActivity.
        if ("21".equals(partnerCode)) {
            intent.setClass(this, DeviceSubmitOrderActivity.class);
        } else {
            intent.setClass(this, SubmitOrderActivity.class);
        }
        intent.putExtra("good", goods);
        intent.putExtra("partner", partnerCode);
        intent.putExtra("amount", amountView.getAmount());
        intent.putExtra("totel_money", totalMoney);
        // The option sent is chosen by selectedIndex, while the total came from whatever position
        // updateTotalPrice last received.
        intent.putExtra("property", properties.get(selectedIndex));
        startActivity(intent);
    }

    final void openImage(String url) {
        // Null or empty URLs are ignored. Otherwise the system picks an app that can view images.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setDataAndType(uri, "image/*");
            startActivity(intent);
        }
    }

    final void showInfoByRadio(int checkId) {
        // Each tab loads its own HTML. An id not listed here leaves the page unchanged.
        switch (checkId) {
            case R.id.goods_info_rb:
                infoWebView.loadData(goods.contents, "text/html; charset=UTF-8", null);
                break;
            case R.id.shop_info_rb:
                infoWebView.loadData(goods.suppliers_contents, "text/html; charset=UTF-8", null);
                break;
            case R.id.pick_info_rb:
                infoWebView.loadData(getText(R.string.pick_info).toString(), "text/html; charset=UTF-8", null);
                break;
        }
    }
}
