/*
 * Takes the broadband order and two life-service goods, travel tickets and housekeeping, through
 * their screens to the order hand-off or the submit screen. For broadband, an area is picked on a
 * filter screen started for a result, then the form is filled, the years chosen and the order
 * confirmed. goodsDetail reaches a goods detail through the life-service menu and the goods list
 * once it has loaded. Prices come from the test server's life fixture, which one test edits before
 * the screen loads it.
 */
package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import com.sollanex.lian.client.R;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Broadband (Home → 广电宽带) and the goods of the life-service menu: travel and housekeeping. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LifeServiceJobsTest extends Jobs {

	/**
	 * Sends one touch event at x, y in the view's own coordinates; down and up are sent separately
	 * so a screenshot can be taken while the touch is held.
	 */
	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void broadbandIsChosenByAreaPlanAndYearsAndOrdered() throws Exception {
		tile(8);
		GLBroadbandActivity form = next(GLBroadbandActivity.class);
		until(() -> form.findViewById(R.id.areas).isEnabled());
		click(form, R.id.areas);
		Intent pick = nextForResult().intent;
		GLBroadbandAreasFilterActivity areas = open(GLBroadbandAreasFilterActivity.class, pick);
		until(() -> areas.adapter != null);
		// A letter header comes before the areas filed under it, eleven entries in all, so the
		// last position is 10.
		assertEquals(Arrays.asList("H", "贺兰县", "J", "金凤区", "L", "灵武市", "X", "兴庆区", "西夏区", "Y", "永宁县"), areas.items);
		ListView list = (ListView) areas.findViewById(R.id.list_view);
		// At first not all eleven entries fit; a touch held at the bottom-right corner moves the
		// list until position 10 is the last one visible.
		assertTrue(list.getLastVisiblePosition() < 10);
		touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 2, list.getHeight() - 2);
		until(() -> list.getLastVisiblePosition() == 10);
		shot(areas, "life-broadband-areas");
		touch(list, MotionEvent.ACTION_UP, list.getWidth() - 2, list.getHeight() - 2);

		// Typing "jin" narrows the list to two items, the J header and 金凤区, so position 1 is the
		// district.
		type(areas, R.id.search_view, "jin");
		until(() -> areas.items.size() == 2 && list.getVisibility() == View.VISIBLE);
		list.performItemClick(null, 1, 0);
		assertTrue(areas.isFinishing());
		// The filter's result is passed back to the form by hand, with the original request
		// intent.
		shadowOf(form).receiveResult(pick, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
		assertEquals("金凤区", text(form, R.id.areas));

		type(form, R.id.name, "王宁");
		type(form, R.id.cable_tv_no, "6400000000000001");
		type(form, R.id.address, "银川市金凤区北京中路2号");
		type(form, R.id.tel_no, "13800000001");
		type(form, R.id.id_no, "640102198001011232");
		((Spinner) form.findViewById(R.id.tcs)).setSelection(1);
		clickText(form, form.getString(R.string.next));
		GLBroadbandInfoActivity info = next(GLBroadbandInfoActivity.class);
		click(info, R.id.year);
		// Item 2 of the year chooser gives three years, shown as x3 on the confirm screen, with a
		// total of 1766.40.
		chooseItem(2);
		assertEquals("¥1766.40", text(info, R.id.total));
		shot(info, "life-broadband-info");

		clickText(info, info.getString(R.string.next));
		GLBroadbandConfirmActivity confirm = next(GLBroadbandConfirmActivity.class);
		assertEquals("x3", text(confirm, R.id.install_year));
		clickText(confirm, confirm.getString(R.string.order_pay));
		JSONObject order = order(handOff());
		assertEquals("KD", order.getString("busitype"));
		// 1766.40 is sent as 176640.
		assertEquals("176640", order.getString("money"));
	}

	/** Home → 生活服务 → the menu row → the partner's goods list → its first goods. */
	static <T extends Activity> T goodsDetail(int row, Class<T> type) throws Exception {
		// Tile 3 is the life-service menu; the goods list loads in the background, and row 0 is
		// opened only after dataLoaded is set.
		tile(3);
		GoodsActivity goods = row(next(LifeServiceActivity.class), row, GoodsActivity.class);
		until(() -> goods.dataLoaded);
		return row(goods, 0, type);
	}

	static void plus(Activity a, int amountView) {
		// The plus button is looked up inside the given amount widget, because both ticket widgets
		// use the same button id.
		a.findViewById(amountView).findViewById(R.id.amount_plus_btn).performClick();
	}

	@Test
	public void travelTicketsForAdultsAndChildrenAreTotalledAndOrdered() throws Exception {
		TravelDetailActivity travel = goodsDetail(5, TravelDetailActivity.class);
		// Prices load after the screen opens, so the adult price is polled.
		until(() -> text(travel, R.id.adult_ticket_txt).equals("￥180.00元"));
		assertEquals("￥120.00元", text(travel, R.id.children_ticket_txt));
		plus(travel, R.id.adult_ticket_amount_view);
		plus(travel, R.id.adult_ticket_amount_view);
		plus(travel, R.id.children_ticket_amount_view);
		// Two adult tickets at 180.00 and one child ticket at 120.00 make 480.00.
		assertEquals("480.00元", text(travel, R.id.totel_money_txt));
		shot(travel, "life-travel-detail");

		click(travel, R.id.buy_btn);
		// The buy intent carries the ticket count, 3, and a property string that names both
		// prices.
		Intent submit = nextStarted();
		assertEquals(3, submit.getIntExtra("amount", 0));
		assertEquals("成人票￥180儿童票￥120", submit.getStringExtra("property"));
		SubmitOrderActivity customer = open(SubmitOrderActivity.class, submit);
		type(customer, R.id.custmer_name_txt, "王宁");
		type(customer, R.id.telphone_txt, "13800000001");
		type(customer, R.id.address_txt, "银川市金凤区北京中路2号");
		click(customer, R.id.submit_order_btn);
		ConfirmOrderActivity confirm = next(ConfirmOrderActivity.class);
		click(confirm, R.id.pay_btn);
		JSONObject order = order(handOff());
		assertEquals("20", order.getString("busitype"));
		// 480.00 is sent as 48000.
		assertEquals("48000", order.getString("money"));
	}

	@Test
	public void travelPriceWithoutItsClosingSignShowsNoPrice() throws Exception {
		// The first travel goods in the fixture gets an extension whose adult price, unlike the
		// child price, is not closed by a dollar sign, and the screen then shows 0.00.
		server.fixture("life").getJSONObject("goods").getJSONArray("20").getJSONObject(0).put("extension", "成人票$180|儿童票$120$");
		TravelDetailActivity travel = goodsDetail(5, TravelDetailActivity.class);
		until(() -> text(travel, R.id.adult_ticket_txt).equals("￥0.00元"));
	}

	@Test
	public void housekeepingServiceShowsItsTabsAndPictureAndIsBooked() throws Exception {
		HouseKeepingDetailActivity service = goodsDetail(3, HouseKeepingDetailActivity.class);
		// The price shows as a range.
		assertEquals("￥80~￥120", text(service, R.id.price_txt));
		click(service, R.id.shop_info_rb);
		// Switching to the shop tab loads the shop's HTML into the web view.
		assertEquals("<p>银川好帮手家政服务公司</p>",
				shadowOf((WebView) service.findViewById(R.id.info_webview)).getLastLoadData().data);
		shot(service, "life-housekeeping-detail");

		click(service, R.id.goods_image);
		Intent picture = nextStarted();
		assertEquals(Intent.ACTION_VIEW, picture.getAction());
		// Tapping the picture starts a view intent whose URL names the image file.
		assertTrue(picture.getDataString().contains("loadFile=h001.png"));

		click(service, R.id.buy_btn);
		Intent submit = nextStarted();
		assertEquals(SubmitOrderActivity.class.getName(), submit.getComponent().getClassName());
		assertEquals(1, submit.getIntExtra("amount", 0));
		// With one unit, the total passed on is 80, the low end of the range.
		assertEquals(80f, submit.getFloatExtra("totel_money", 0), 0);
	}
}
