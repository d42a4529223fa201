/*
 * Follows two shopping paths over the test server's goods data. The first path filters a cake list
 * by a keyword suggestion and by the search action, sorts it by price and by buyer count, and
 * opens the top item. The second path opens a device from a Home tile, changes the option set,
 * option and quantity, checks the shop page and the picture intent, and buys. names reads
 * goods_name from each adapter item, so it shows the order after filtering and sorting.
 */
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
import android.widget.ToggleButton;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.Goods;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Issue 8 jobs 1 and 2: a partner's goods from the life-service menu, a device from Home, to the order screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsJobsTest extends Jobs {

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			names.add(((Goods) a.getItem(i)).goods_name);
		}
		return names;
	}

	@Test
	public void cakesSearchedSortedAndOpened() throws Exception {
		// Row 1 of the life-service menu opens this goods list.
		GoodsActivity goods = row(open(LifeServiceActivity.class, null), 1, GoodsActivity.class);
		ListView list = goods.listView;
		until(() -> list.getAdapter() != null);
		assertEquals("[黑森林蛋糕, 水果慕斯, 生日蛋糕]", names(list).toString());
		ImageView picture = (ImageView) list.getChildAt(0).findViewById(R.id.goods_image);
		until(() -> picture.getDrawable() instanceof BitmapDrawable);
		settle();
		shot(goods, "shop-goods-list");

		AutoCompleteTextView search = (AutoCompleteTextView) goods.findViewById(R.id.search_txt);
		shadowOf(goods).setCurrentFocus(search);
		search.setText("好利");
		// "好利" yields one suggestion, and choosing it keeps two of the three cakes although no
		// name contains it, so the filter matches more than names.
		until(() -> goods.keywordAdapter.getCount() == 1);
		search.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals("[黑森林蛋糕, 生日蛋糕]", names(list).toString());
		search.setText("");
		// Clearing the text restores all three goods with no further action.
		assertEquals(3, list.getAdapter().getCount());
		search.setText("慕斯");
		// The search action filters by the typed text, which here matches one name.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("[水果慕斯]", names(list).toString());
		search.setText("");

		View price = goods.findViewById(R.id.price_layout), buyers = goods.findViewById(R.id.buy_people_layout);
		// A second click on the same header reverses its order. Here the first buyer-count click
		// gives the same order as the second price click.
		price.performClick();
		assertEquals("[生日蛋糕, 黑森林蛋糕, 水果慕斯]", names(list).toString());
		price.performClick();
		assertEquals("[水果慕斯, 黑森林蛋糕, 生日蛋糕]", names(list).toString());
		buyers.performClick();
		assertEquals("[水果慕斯, 黑森林蛋糕, 生日蛋糕]", names(list).toString());
		buyers.performClick();
		assertEquals("[生日蛋糕, 黑森林蛋糕, 水果慕斯]", names(list).toString());
		settle();
		shot(goods, "shop-goods-sorted");

		// After the last sort position 0 holds 生日蛋糕, which the detail screen must show.
		list.performItemClick(null, 0, 0);
		GoodsDetailActivity detail = next(GoodsDetailActivity.class);
		assertEquals("生日蛋糕", detail.goods.goods_name);
	}

	@Test
	public void deviceFromHomeOptionsAmountTabsPictureOrder() throws Exception {
		// Tile 9 in HomeActivity's tile order opens a goods list.
		tile(9);
		GoodsActivity goods = next(GoodsActivity.class);
		until(() -> goods.listView.getAdapter() != null);
		goods.listView.performItemClick(null, 0, 0);
		GoodsDetailActivity detail = next(GoodsDetailActivity.class);

		GridView options = (GridView) detail.findViewById(R.id.price_gridView);
		// Two price options show until more_amount is checked, which adds a third.
		assertEquals(2, options.getCount());
		((ToggleButton) detail.findViewById(R.id.more_amount)).setChecked(true);
		assertEquals(3, options.getCount());
		options.performItemClick(null, 1, 1);
		detail.findViewById(R.id.amount_plus_btn).performClick();
		// Option 1 costs 249, and raising the quantity to 2 gives a total of 498.00.
		assertEquals("498.00元", text(detail, R.id.totel_money_txt));
		((RadioButton) detail.findViewById(R.id.shop_info_rb)).setChecked(true);
		// Checking the shop-info button loads the shop's HTML into the web view.
		assertEquals("<p>康健医疗解放西街</p>",
				shadowOf((WebView) detail.findViewById(R.id.info_webview)).getLastLoadData().data);
		settle();
		shot(detail, "shop-goods-detail");

		detail.findViewById(R.id.goods_image).performClick();
		Intent picture = nextStarted();
		assertEquals(Intent.ACTION_VIEW, picture.getAction());
		// The picture opens through a VIEW intent on the large image's download address.
		assertTrue(picture.getDataString().endsWith("loadFile=bp_big.png&type=life"));
		detail.findViewById(R.id.buy_btn).performClick();
		DeviceSubmitOrderActivity order = next(DeviceSubmitOrderActivity.class);
		// The order screen receives the quantity, the total and the chosen option as extras.
		assertEquals(2, order.getIntent().getIntExtra("amount", 0));
		assertEquals(498f, order.getIntent().getFloatExtra("totel_money", 0), 0.001);
		assertEquals("语音款 ￥249元", order.getIntent().getStringExtra("property"));
	}
}
