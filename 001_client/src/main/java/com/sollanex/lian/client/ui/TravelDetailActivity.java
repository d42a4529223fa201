/*
 * Detail and ticket-order screen for one travel product. initViews binds the views and registers
 * the listeners. It then reads the product, partner and title from the intent and shows a
 * non-cancelable dialog that runs TravelDetailLoadTask. bindGoodsView shows the picture, parses
 * the adult and child prices from the extension string and resets both counters. refreshTotal
 * recomputes the price and enables buying only for a nonzero ticket count. submitOrder sends the
 * product, count, total and a ticket description to SubmitOrderActivity.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.Goods;
import com.sollanex.lian.client.ui.view.AmountView;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.util.AppUtil;

public class TravelDetailActivity extends BaseActivity {

    private ImageView goodsImage;

    private TextView nameText;

    private TextView totalMoneyText;

    private TextView adultTicketText;

    private TextView childrenTicketText;

    private AmountView adultAmountView;

    private AmountView childrenAmountView;

    private WebView infoWebView;

    private RadioGroup infoRadioGroup;

    private Button buyButton;

    /**
     * Kept by refreshTotal and sent with the order as "totel_money".
     */
    float totalMoney;

    /**
     * adultPrice and childrenPrice stay 0 unless the extension string yields them.
     */
    private float adultPrice;

    private float childrenPrice;

    String partner;

    Goods goods;

    private AsyncTaskDialog loadingDialog;

    private StringBuilder propertyBuilder = new StringBuilder();

    /**
     * The radio choice selects which HTML goes into the web view. An unknown id leaves the current
     * page as it is.
     */
    void loadInfoByRadio(int checkedId) {
        switch (checkedId) {
        case R.id.route_arrangement_rb:
            infoWebView.loadData(goods.contents, "text/html; charset=UTF-8", null);
            break;
        case R.id.pick_info_rb:
            infoWebView.loadData(getText(R.string.pick_info).toString(), "text/html; charset=UTF-8", null);
            break;
        case R.id.shop_info_rb:
            infoWebView.loadData(goods.suppliers_contents, "text/html; charset=UTF-8", null);
            break;
        default:
            break;
        }
    }

    /**
     * A null or empty URL is ignored. Otherwise an image viewer is asked to open it, and
     * startActivity throws ActivityNotFoundException if no app handles that intent.
     */
    void openImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "image/*");
            startActivity(intent);
        }
    }

    private void showLoadingDialog() {
        // The dialog and its task object are built once, with the dialog non-cancelable. Later
        // calls show the same instance again.
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = new AsyncTaskDialog(this, new TravelDetailLoadTask(this));
            loadingDialog.setMessage(getString(R.string.search_wait));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    private void loadGoodsFromIntent() {
        // The same "good" key is used again when the product is passed on in submitOrder.
        goods = (Goods) getIntent().getSerializableExtra("good");
        partner = getIntent().getStringExtra("partner");
        setTitle(getIntent().getStringExtra("title"));

        nameText.setText(goods.goods_name);

        // 刷新数据
        showLoadingDialog();
    }

    final void bindGoodsView() {
        AppUtil.loadImage(goods.picture, goodsImage);
        goodsImage.setOnClickListener(new TravelPictureClickListener(this));

        if (!TextUtils.isEmpty(goods.extension)) {
            // The split argument is a regular expression, so the pipe is escaped to split on a
            // literal '|'.
            String[] extensions = goods.extension.split("\\|");
            try {
                for (int i = 0; i < extensions.length; i++) {
                    String extension = extensions[i];
                    // Each price sits between the first '￥' and the next one, so "成人￥120￥" gives
                    // "120". Only segment 0 (adult) and segment 1 (child) are used. A segment
                    // without a closing '￥' makes indexOf return -1, and substring then throws.
                    // That exception is caught, which stops parsing and leaves later prices at
                    // their previous values.
                    extension = extension.substring(extension.indexOf("￥") + 1);
                    extension = extension.substring(0, extension.indexOf("￥"));
                    if (i == 0) {
                        adultPrice = Float.valueOf(extension);
                    } else if (i == 1) {
                        childrenPrice = Float.valueOf(extension);
                    }
                }
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        adultTicketText.setText(String.format("￥%.2f元", adultPrice));
        childrenTicketText.setText(String.format("￥%.2f元", childrenPrice));

        adultAmountView.setAmount(0);
        childrenAmountView.setAmount(0);

        infoWebView.loadData(goods.contents, "text/html; charset=UTF-8", null);
    }

    final void submitOrder() {
        Intent intent = new Intent(this, SubmitOrderActivity.class);
        intent.putExtra("good", goods);
        intent.putExtra("partner", partner);
        // The amount sent is the sum of adult and child tickets.
        intent.putExtra("amount", adultAmountView.getAmount() + childrenAmountView.getAmount());
        intent.putExtra("totel_money", totalMoney);
        // 每次下单重新生成票种说明
        propertyBuilder.setLength(0);
        if (adultAmountView.getAmount() > 0) {
            propertyBuilder.append(String.format("%s￥%d",
                    getString(R.string.adult_ticket), (int) adultPrice));
        }
        if (childrenAmountView.getAmount() > 0) {
            propertyBuilder.append(String.format("%s￥%d",
                    getString(R.string.children_ticket), (int) childrenPrice));
        }
        intent.putExtra("property", propertyBuilder.toString());

        startActivity(intent);
    }

    final void refreshTotal() {
        int adultAmount = adultAmountView.getAmount();
        int childrenAmount = childrenAmountView.getAmount();
        // Buying stays disabled while both counters are zero.
        buyButton.setEnabled(adultAmount + childrenAmount > 0);

        // 计算总价
        totalMoney = adultAmount * adultPrice + childrenAmount * childrenPrice;
        totalMoneyText.setText(String.format("%.2f元", totalMoney));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_travel_detail;
    }

    @Override
    protected void initViews() {
        goodsImage = (ImageView) findViewById(R.id.goods_image);
        nameText = (TextView) findViewById(R.id.name_txt);
        totalMoneyText = (TextView) findViewById(R.id.totel_money_txt);
        adultTicketText = (TextView) findViewById(R.id.adult_ticket_txt);
        childrenTicketText = (TextView) findViewById(R.id.children_ticket_txt);
        adultAmountView = (AmountView) findViewById(R.id.adult_ticket_amount_view);
        childrenAmountView = (AmountView) findViewById(R.id.children_ticket_amount_view);
        infoWebView = (WebView) findViewById(R.id.info_webview);
        infoRadioGroup = (RadioGroup) findViewById(R.id.info_rg);
        infoRadioGroup.setOnCheckedChangeListener(new TravelTypeCheckListener(this));
        buyButton = (Button) findViewById(R.id.buy_btn);
        buyButton.setOnClickListener(new TravelOrderClickListener(this));

        // One listener instance serves both counters.
        TravelAmountListener changeListener = new TravelAmountListener(this);
        adultAmountView.setAmountChangeListener(changeListener);
        childrenAmountView.setAmountChangeListener(changeListener);

        loadGoodsFromIntent();
    }
}
