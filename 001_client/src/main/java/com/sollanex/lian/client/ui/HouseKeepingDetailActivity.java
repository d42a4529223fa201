/*
 * Shows one Goods passed in the intent. The user can switch the web view between its description,
 * the supplier text and a fixed notice, open its picture, or go on to ordering. Listeners created
 * in initViews call back into showInfo, openImage and openSubmitOrder.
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
import com.sollanex.lian.client.util.AppUtil;

/**
 * Detail of a housekeeping service (partner "12" or "14"): picture, name, price and the
 * service, shop and notice texts. Buy orders one service through SubmitOrderActivity.
 */
public class HouseKeepingDetailActivity extends BaseActivity {
	private ImageView goodsImage;
	private TextView nameText;
	private TextView priceText;
	private WebView infoWebView;
	private RadioGroup infoRadioGroup;
	private Button buyButton;

	Goods goods;
	private String partner;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_house_keeping_detail;
	}

	@Override
	protected void initViews() {
		goodsImage = (ImageView) findViewById(R.id.goods_image);
		nameText = (TextView) findViewById(R.id.name_txt);
		priceText = (TextView) findViewById(R.id.price_txt);
		infoWebView = (WebView) findViewById(R.id.info_webview);
		infoRadioGroup = (RadioGroup) findViewById(R.id.info_rg);
		buyButton = (Button) findViewById(R.id.buy_btn);

		infoRadioGroup.setOnCheckedChangeListener(new HouseKeepingRadioListener(this));
		goodsImage.setOnClickListener(new HouseKeepingPictureListener(this));
		buyButton.setOnClickListener(new HouseKeepingClickListener(this));

		// The "good" extra must hold a Goods; without it the lines below throw a
		// NullPointerException.
		goods = (Goods) getIntent().getSerializableExtra("good");
		partner = getIntent().getStringExtra("partner");
		setTitle(getIntent().getStringExtra("title"));

		nameText.setText(goods.goods_name);
		priceText.setText(goods.price);
		AppUtil.loadImage(goods.picture, goodsImage);
		// The goods description is shown first, before any tab change arrives.
		infoWebView.loadData(goods.contents, "text/html; charset=UTF-8", null);
	}

	/**
	 * Any other id leaves the web view as it is.
	 */
	final void showInfo(int checkedId) {
		switch (checkedId) {
		case R.id.goods_info_rb:
			infoWebView.loadData(goods.contents, "text/html; charset=UTF-8", null);
			break;
		case R.id.shop_info_rb:
			infoWebView.loadData(goods.suppliers_contents, "text/html; charset=UTF-8", null);
			break;
		case R.id.pick_info_rb:
			// The notice is a string resource, loaded as HTML like the other tabs.
			infoWebView.loadData(getText(R.string.pick_info).toString(), "text/html; charset=UTF-8", null);
			break;
		}
	}

	final void openImage(String url) {
		// A null or empty url does nothing. Otherwise the system picks an app that views images.
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), "image/*");
			startActivity(intent);
		}
	}

	/**
	 * One service per order, at its (lowest) listed price; the price text goes as the property.
	 */
	final void openSubmitOrder() {
		Intent intent = new Intent(this, SubmitOrderActivity.class);
		intent.putExtra("good", goods);
		intent.putExtra("partner", partner);
		intent.putExtra("amount", 1);
		// totel_money carries low_goods_price, the float low end parsed from the price text, while
		// amount is the int 1.
		intent.putExtra("totel_money", goods.low_goods_price);
		intent.putExtra("property", goods.price);
		startActivity(intent);
	}
}
