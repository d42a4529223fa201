/*
 * Shows one phone. initViews takes the MobileInfo from the "mobile" extra, shows its name at once
 * and starts an AsyncTaskDialog with MobileDetailTaskCallback; showDetail then fills the screen
 * from mobileInfo. The colour grid, the picture, the tab group and the amount view each get their
 * own listener object that holds this activity. updateTotalPrice keeps totalMoney and the buy
 * button in step with the amount, and goToOrder sends the phone, the amount and that total to
 * MobileSubmitOrderActivity.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.MobileInfo;
import com.sollanex.lian.client.ui.adapter.SelectableListAdapter;
import com.sollanex.lian.client.ui.view.AmountView;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.util.AppUtil;

import java.util.Arrays;

/**
 * Detail of one phone for sale. The phone from the list is reloaded in full by its product_bm; the
 * total is price3 times the chosen amount, and buying hands both to MobileSubmitOrderActivity.
 */
public class MobileDetailActivity extends BaseActivity {
    private ImageView goodsImage;
    private TextView nameText;
    private TextView priceText;
    private TextView marketPriceText;
    private TextView totalMoneyText;
    private AmountView amountView;
    private GridView optionGridView;
    private WebView infoWebView;
    private RadioGroup infoRadioGroup;
    private Button buyButton;

    MobileInfo mobileInfo;
    SelectableListAdapter optionAdapter;
    /**
     * The last total computed by updateTotalPrice; goToOrder sends this value instead of computing
     * a new one.
     */
    private float totalMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_detail;
    }

    @Override
    protected void initViews() {
        goodsImage = (ImageView) findViewById(R.id.goods_image);
        nameText = (TextView) findViewById(R.id.name_txt);
        priceText = (TextView) findViewById(R.id.price_txt);
        marketPriceText = (TextView) findViewById(R.id.market_price_txt);
        totalMoneyText = (TextView) findViewById(R.id.totel_money_txt);
        amountView = (AmountView) findViewById(R.id.amount_view);
        optionGridView = (GridView) findViewById(R.id.option_gridView);
        infoWebView = (WebView) findViewById(R.id.info_webview);
        infoRadioGroup = (RadioGroup) findViewById(R.id.info_rg);
        buyButton = (Button) findViewById(R.id.buy_btn);

        goodsImage.setOnClickListener(new MobileDetailPictureListener(this));
        infoRadioGroup.setOnCheckedChangeListener(new MobileDetailRadioListener(this));
        optionGridView.setOnItemClickListener(new MobileDetailItemClickListener(this));
        amountView.setAmountChangeListener(new MobileDetailCountListener(this));
        buyButton.setOnClickListener(new MobileDetailClickListener(this));

        mobileInfo = (MobileInfo) getIntent().getSerializableExtra("mobile");
        // The name is known before the load, so the title does not wait for it.
        setTitle(mobileInfo.product_name);
        nameText.setText(mobileInfo.product_name);

        AsyncTaskDialog dialog = new AsyncTaskDialog(this, new MobileDetailTaskCallback(this));
        dialog.setMessage(getString(R.string.search_wait));
        dialog.show();
    }

    /**
     * Fills the screen from the reloaded mobileInfo, whose price3 is a plain number. Colours are
     * listed as options, the first one selected.
     */
    final void showDetail() {
        nameText.setText(mobileInfo.product_name);
        priceText.setText("￥" + mobileInfo.price3);
        marketPriceText.setText(getString(R.string.market_price, mobileInfo.price));
        AppUtil.loadImage(mobileInfo.picture, goodsImage);

        optionAdapter = new SelectableListAdapter(this, R.layout.item_cake_price_grid, R.id.text,
                Arrays.asList(mobileInfo.product_color.split("[,，、|]")));
        optionGridView.setAdapter(optionAdapter);
        optionAdapter.setShowAll(true);
        // The first colour starts selected, so one colour is chosen before any click.
        optionAdapter.selectItem(0);

        // The introduction is shown first, with the charset given in the MIME type and a null
        // encoding.
        infoWebView.loadData(mobileInfo.introduction, "text/html; charset=UTF-8", null);
        updateTotalPrice();
    }

    /**
     * Buying needs at least one phone. Example: price3 "1999" with amount 2 shows "3998.00元". The
     * "￥" is dropped because the phone from the list, before the reload, has it in price3.
     */
    final void updateTotalPrice() {
        int amount = amountView.getAmount();
        // The total uses float arithmetic, and %.2f rounds the shown value to two places, so 0.1 *
        // 3 still shows 0.30.
        totalMoney = Float.valueOf(mobileInfo.price3.replace("￥", "")) * amount;
        totalMoneyText.setText(String.format("%.2f元", totalMoney));
        buyButton.setEnabled(amount > 0);
    }

    final void goToOrder() {
        // The three extras are "mobile", "amount" and "totel_money"; the total is the figure last
        // shown on screen.
        Intent intent = new Intent(this, MobileSubmitOrderActivity.class);
        intent.putExtra("mobile", mobileInfo);
        intent.putExtra("amount", amountView.getAmount());
        intent.putExtra("totel_money", totalMoney);
        startActivity(intent);
    }

    final void showPicture(String url) {
        // A null or empty URL does nothing; otherwise any app that views images is asked to open
        // it.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "image/*");
            startActivity(intent);
        }
    }

    /**
     * Any other id leaves the web view as it is.
     */
    final void showInfo(int checkedId) {
        // Each tab loads its HTML string the same way showDetail loads the introduction.
        switch (checkedId) {
            case R.id.introduction_rb:
                infoWebView.loadData(mobileInfo.introduction, "text/html; charset=UTF-8", null);
                break;
            case R.id.contents_rb:
                infoWebView.loadData(mobileInfo.contents, "text/html; charset=UTF-8", null);
                break;
        }
    }
}
