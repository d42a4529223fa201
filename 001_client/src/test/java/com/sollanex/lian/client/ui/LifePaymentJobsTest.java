/*
 * Walks the gas, water and cable-TV payments from the life-payment menu, through their query and
 * confirm screens, up to the hand-off to the pay app. payment opens Home tile 2 and picks a menu
 * row; each test then types the account, searches and checks the figures on the confirm screen.
 * handOff yields the pay request, and order gives the order JSON behind it, whose money field is
 * in hundredths of a yuan.
 */
package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.sollanex.lian.client.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Life payments (Home → 生活缴费): gas, water and cable TV, each up to the hand-off to the pay app. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LifePaymentJobsTest extends Jobs {

	/** Home → 生活缴费 → the menu row. */
	static <T extends Activity> T payment(int row, Class<T> type) throws Exception {
		// Tile 2 is the life-payment menu; in the tests below, rows 0, 1 and 2 are water, gas and
		// cable TV.
		tile(2);
		return row(next(LifePaymentActivity.class), row, type);
	}

	@Test
	public void gasBillIsQueriedConfirmedAndPaidAtTheAmountShown() throws Exception {
		GasPaymentActivity gas = payment(1, GasPaymentActivity.class);
		type(gas, R.id.contract_account_txt, "1000200032");
		click(gas, R.id.search_btn);
		// Account 1000200032 gets a service error from the task and no screen is started; the same
		// field is then retyped with an account that works.
		assertEquals("服务异常，请稍后重试", runTask());
		assertNull(shadowOf(app()).getNextStartedActivity());

		type(gas, R.id.contract_account_txt, "1000200031");
		click(gas, R.id.search_btn);
		GasPayment1Activity confirm = next(GasPayment1Activity.class);
		shot(confirm, "life-gas-confirm");
		assertEquals("*静", text(confirm, R.id.account_name_txt));
		assertEquals("35.10", text(confirm, R.id.total_money_txt));

		click(confirm, R.id.next_btn);
		// pay takes the confirm screen through payment to the result screen, whose payee, amount
		// and status are joined for a single check.
		RechargeResultActivity result = pay(confirm);
		assertEquals("银川燃气 ￥35.10 支付成功", text(result, R.id.payee_txt) + " " + text(result, R.id.amount_txt) + " "
				+ text(result, R.id.current_status_txt));
	}

	@Test
	public void waterBillForAnAccountStartingWith5IsQueriedByTiersAndPaid() throws Exception {
		WaterPaymentActivity water = payment(0, WaterPaymentActivity.class);
		type(water, R.id.account_txt, "612345");
		type(water, R.id.buy_amount_txt, "33");
		click(water, R.id.search_btn);
		// A user number that does not start with 5 is refused by a toast.
		assertEquals("暂只支持银川市三区内用户号为5开头的手抄表用户", ShadowToast.getTextOfLatestToast());

		// The buy amount typed earlier stays; only the account changes.
		type(water, R.id.account_txt, "512345");
		click(water, R.id.search_btn);
		WaterPayment1Activity confirm = next(WaterPayment1Activity.class);
		shot(confirm, "life-water-confirm");
		assertEquals("03", text(confirm, R.id.subtable_num_txt));
		assertEquals("第三阶梯水费：65.00元", text(confirm, R.id.three_money_txt));
		assertEquals("应缴总额：149.40元", text(confirm, R.id.total_amount_txt));

		click(confirm, R.id.next_btn);
		JSONObject order = order(handOff());
		assertEquals("22", order.getString("busitype"));
		// The 149.40 total is stored as 14940.
		assertEquals("14940", order.getString("money"));
	}

	/** Row position of the product list, as shown now. */
	static View product(TVPayment1Activity a, int position) {
		// Runs pending main-looper work so the list has laid out its rows; getChildAt returns
		// visible rows, which match positions only while the list is not scrolled.
		idle(0);
		return ((ListView) a.findViewById(R.id.product_list)).getChildAt(position);
	}

	@Test
	public void cableTvProductsAreCountedWithPlusMinusAndOrdered() throws Exception {
		TVPaymentActivity tv = payment(2, TVPaymentActivity.class);
		type(tv, R.id.contract_account_txt, "6400000000000001");
		click(tv, R.id.search_btn);
		TVPayment1Activity products = next(TVPayment1Activity.class);
		assertEquals("高清频道包", text(product(products, 1), R.id.product_name_txt));
		assertEquals("8.00元/月", text(product(products, 2), R.id.price_txt));
		// Next stays disabled while no product has been counted.
		assertFalse(products.findViewById(R.id.next_btn).isEnabled());

		product(products, 0).findViewById(R.id.plus_btn).performClick();
		product(products, 0).findViewById(R.id.plus_btn).performClick();
		product(products, 1).findViewById(R.id.plus_btn).performClick();
		// Two of product 0 and one of product 1 make 62.50, and one of each makes 37.50, so
		// product 0 costs 25.00 and product 1 costs 12.50.
		assertEquals("￥62.50元", text(products, R.id.total_amount_txt));
		// Minus lowers product 0's count from 2 to 1.
		product(products, 0).findViewById(R.id.minus_btn).performClick();
		assertEquals("1", text(product(products, 0), R.id.amount_txt));
		assertEquals("￥37.50元", text(products, R.id.total_amount_txt));
		shot(products, "life-tv-products");

		click(products, R.id.next_btn);
		JSONObject order = order(handOff());
		// 37.50 is sent as 3750, and the extension lists each product name followed by its months.
		assertEquals("3750", order.getString("money"));
		assertTrue(order.getString("extension").contains("基本收视维护费|1个月|高清频道包|1个月"));
	}
}
