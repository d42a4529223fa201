package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.Goods;
import com.sollanex.standin.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Issue 8 jobs 1 and 2: a partner's goods from the life-service menu, a device from Home, to the order screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsJobsTest extends ShopSupport {

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			names.add(((Goods) a.getItem(i)).goods_name);
		}
		return names;
	}

	static GoodsActivity openPartner(int menuPosition) throws Exception {
		LifeServiceActivity menu = Robolectric.buildActivity(LifeServiceActivity.class).setup().visible().get();
		ListView services = (ListView) menu.findViewById(R.id.listView);
		services.performItemClick(null, menuPosition, menuPosition);
		GoodsActivity goods = next(menu, GoodsActivity.class);
		await("goods list", () -> goods.listView.getAdapter() != null);
		return goods;
	}

	@Test
	public void cakesSearchedSortedAndOpened() throws Exception {
		GoodsActivity goods = openPartner(1);
		ListView list = goods.listView;
		assertEquals("[黑森林蛋糕, 水果慕斯, 生日蛋糕]", names(list).toString());
		ImageView picture = (ImageView) list.getChildAt(0).findViewById(R.id.goods_image);
		await("picture", () -> picture.getDrawable() instanceof BitmapDrawable);
		closeDialogs();
		Screens.save(goods, "shop-goods-list");

		AutoCompleteTextView search = (AutoCompleteTextView) goods.findViewById(R.id.search_txt);
		shadowOf(goods).setCurrentFocus(search);
		search.setText("好利");
		await("suggestions", () -> goods.keywordAdapter.getCount() == 1);
		search.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals("[黑森林蛋糕, 生日蛋糕]", names(list).toString());
		search.setText("");
		assertEquals(3, list.getAdapter().getCount());
		search.setText("慕斯");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("[水果慕斯]", names(list).toString());
		search.setText("");

		View price = goods.findViewById(R.id.price_layout), buyers = goods.findViewById(R.id.buy_people_layout);
		price.performClick();
		assertEquals("[生日蛋糕, 黑森林蛋糕, 水果慕斯]", names(list).toString());
		price.performClick();
		assertEquals("[水果慕斯, 黑森林蛋糕, 生日蛋糕]", names(list).toString());
		buyers.performClick();
		assertEquals("[水果慕斯, 黑森林蛋糕, 生日蛋糕]", names(list).toString());
		buyers.performClick();
		assertEquals("[生日蛋糕, 黑森林蛋糕, 水果慕斯]", names(list).toString());
		closeDialogs();
		Screens.save(goods, "shop-goods-sorted");

		list.performItemClick(null, 0, 0);
		GoodsDetailActivity detail = next(goods, GoodsDetailActivity.class);
		assertEquals("生日蛋糕", detail.goods.goods_name);
	}

	@Test
	public void deviceFromHomeOptionsAmountTabsPictureOrder() throws Exception {
		GoodsActivity goods = next(tile(9), GoodsActivity.class);
		await("goods list", () -> goods.listView.getAdapter() != null);
		goods.listView.performItemClick(null, 0, 0);
		GoodsDetailActivity detail = next(goods, GoodsDetailActivity.class);

		GridView options = (GridView) detail.findViewById(R.id.price_gridView);
		assertEquals(2, options.getCount());
		((ToggleButton) detail.findViewById(R.id.more_amount)).setChecked(true);
		assertEquals(3, options.getCount());
		options.performItemClick(null, 1, 1);
		detail.findViewById(R.id.amount_plus_btn).performClick();
		TextView total = (TextView) detail.findViewById(R.id.totel_money_txt);
		assertEquals("498.00元", total.getText().toString());
		((RadioButton) detail.findViewById(R.id.shop_info_rb)).setChecked(true);
		assertEquals("<p>康健医疗解放西街</p>",
				shadowOf((WebView) detail.findViewById(R.id.info_webview)).getLastLoadData().data);
		closeDialogs();
		Screens.save(detail, "shop-goods-detail");

		detail.findViewById(R.id.goods_image).performClick();
		Intent picture = started(detail).intent;
		assertEquals(Intent.ACTION_VIEW, picture.getAction());
		assertTrue(picture.getDataString().endsWith("loadFile=bp_big.png&type=life"));
		detail.findViewById(R.id.buy_btn).performClick();
		DeviceSubmitOrderActivity order = next(detail, DeviceSubmitOrderActivity.class);
		assertEquals(2, order.getIntent().getIntExtra("amount", 0));
		assertEquals(498f, order.getIntent().getFloatExtra("totel_money", 0), 0.001);
		assertEquals("语音款 ￥249元", order.getIntent().getStringExtra("property"));
	}
}
