package com.sollanex.lian.client.ui;

import static com.sollanex.lian.client.ui.LifeFlow.click;
import static com.sollanex.lian.client.ui.LifeFlow.handOff;
import static com.sollanex.lian.client.ui.LifeFlow.next;
import static com.sollanex.lian.client.ui.LifeFlow.open;
import static com.sollanex.lian.client.ui.LifeFlow.shot;
import static com.sollanex.lian.client.ui.LifeFlow.text;
import static com.sollanex.lian.client.ui.LifeFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollanex.lian.client.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Life payments (Home → 生活缴费): gas, water and cable TV, each up to the hand-off to the pay app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LifePaymentJobsTest {

	@Before
	public void begin() throws Exception {
		LifeFlow.begin();
	}

	@After
	public void end() {
		LifeFlow.end();
	}

	@Test
	public void gasBillIsQueriedConfirmedAndPaid() throws Exception {
		GasPaymentActivity gas = LifeFlow.fromHome(2, 1);
		type(gas, R.id.contract_account_txt, "1000200030");
		click(gas, R.id.search_btn);
		GasPayment1Activity confirm = open(next(gas));
		shot(confirm, "gas-confirm");
		assertEquals("*宁", text(confirm, R.id.account_name_txt));
		assertEquals("47.30", text(confirm, R.id.total_money_txt));

		click(confirm, R.id.next_btn);
		JSONObject order = handOff(confirm);
		assertEquals("04", order.getString("busitype"));
		assertEquals("4730", order.getString("money"));
	}

	@Test
	public void waterBillForAnAccountStartingWith5IsQueriedByTiersAndPaid() throws Exception {
		WaterPaymentActivity water = LifeFlow.fromHome(2, 0);
		type(water, R.id.account_txt, "612345");
		type(water, R.id.buy_amount_txt, "25");
		click(water, R.id.search_btn);
		assertEquals("暂只支持银川市三区内用户号为5开头的手抄表用户", ShadowToast.getTextOfLatestToast());

		type(water, R.id.account_txt, "512345");
		click(water, R.id.search_btn);
		WaterPayment1Activity confirm = open(next(water));
		shot(confirm, "water-confirm");
		assertEquals("03", text(confirm, R.id.subtable_num_txt));
		assertEquals("第三阶梯水费：25.00元", text(confirm, R.id.three_money_txt));
		assertEquals("应缴总额：103.00元", text(confirm, R.id.total_amount_txt));

		click(confirm, R.id.next_btn);
		JSONObject order = handOff(confirm);
		assertEquals("22", order.getString("busitype"));
		assertEquals("10300", order.getString("money"));
	}

	/** Row position of the product list, as shown now. */
	static View row(TVPayment1Activity a, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((ListView) a.findViewById(R.id.product_list)).getChildAt(position);
	}

	@Test
	public void cableTvProductsAreCountedWithPlusMinusAndOrdered() throws Exception {
		TVPaymentActivity tv = LifeFlow.fromHome(2, 2);
		type(tv, R.id.contract_account_txt, "6400000000000001");
		click(tv, R.id.search_btn);
		TVPayment1Activity products = open(next(tv));
		assertEquals("高清频道包", ((TextView) row(products, 1).findViewById(R.id.product_name_txt)).getText());
		assertEquals("8.00元/月", ((TextView) row(products, 2).findViewById(R.id.price_txt)).getText());
		assertFalse(products.findViewById(R.id.next_btn).isEnabled());

		row(products, 0).findViewById(R.id.plus_btn).performClick();
		row(products, 0).findViewById(R.id.plus_btn).performClick();
		row(products, 1).findViewById(R.id.plus_btn).performClick();
		assertEquals("￥62.50元", text(products, R.id.total_amount_txt));
		row(products, 0).findViewById(R.id.minus_btn).performClick();
		assertEquals("1", ((TextView) row(products, 0).findViewById(R.id.amount_txt)).getText());
		assertEquals("￥37.50元", text(products, R.id.total_amount_txt));
		shot(products, "tv-products");

		click(products, R.id.next_btn);
		JSONObject order = handOff(products);
		assertEquals("3750", order.getString("money"));
		assertTrue(order.getString("extension").contains("基本收视维护费|1个月|高清频道包|1个月"));
	}
}
