/*
 * Runs the order flows for goods, health devices and handsets. Each test opens a form with an
 * intent built here. order() then fills the customer, checks that a short phone number is flagged,
 * makes sure Back only asks, submits, and checks that the confirm screen echoes the customer.
 * After that it pays and returns the result's amount and status. The comma-locale test skips
 * order() and checks the amount handed to the pay app instead.
 */
package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.DatePicker;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.Goods;
import com.sollanex.lian.client.beans.MobileInfo;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Goods and services, health devices and handsets: order form, confirm screen, pay app, result; leaving asks first. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderTest extends Jobs {

	/**
	 * The intent every goods form reads: a Goods under "good", a partner code, quantity 2 and a
	 * float total of 176. The result screens must show that total as ￥176.00.
	 */
	static Intent goods(String partner, String name) {
		Goods goods = new Goods();
		goods.goods_id = "G1";
		goods.goods_type = "生活服务";
		goods.goods_name = name;
		goods.suppliers_name = "银川商家";
		return new Intent().putExtra("good", goods).putExtra("partner", partner).putExtra("amount", 2)
				.putExtra("totel_money", 176f).putExtra("property", "标准");
	}

	/** Back asks whether to give up; "取消" stays on the screen. */
	static void backAsks(Activity activity) throws Exception {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确定要放弃本次交易吗？", answer(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(activity.isFinishing());
	}

	/** Fills the customer, submits, checks the confirm screen and pays; returns the result's amount and status. */
	static <T extends RepeatSubmitActivity> String order(Activity form, Class<T> confirmClass) throws Exception {
		type(form, R.id.custmer_name_txt, "王宁");
		// Ten digits, one short of the eleven typed next, so submitting must set an error on the
		// field instead of moving on.
		type(form, R.id.telphone_txt, "1380000000");
		click(form, R.id.submit_order_btn);
		assertTrue(((TextView) form.findViewById(R.id.telphone_txt)).getError() != null);
		type(form, R.id.telphone_txt, "13800000001");
		type(form, R.id.address_txt, "银川市兴庆区");
		// Back is tried on both the form and the confirm screen. Each time the negative answer
		// must leave the activity running.
		backAsks(form);
		shot(form, "rech-form-" + confirmClass.getSimpleName());
		click(form, R.id.submit_order_btn);
		T confirm = next(confirmClass);
		// Joining the three fields with spaces lets one assertion prove that all of them reached
		// the confirm screen.
		assertEquals("王宁 13800000001 银川市兴庆区", text(confirm, R.id.custmer_name_txt) + " "
				+ text(confirm, R.id.telphone_txt) + " " + text(confirm, R.id.address_txt));
		backAsks(confirm);
		shot(confirm, "rech-order-" + confirmClass.getSimpleName());
		click(confirm, R.id.pay_btn);
		RechargeResultActivity result = pay(confirm);
		return text(result, R.id.amount_txt) + " " + text(result, R.id.current_status_txt);
	}

	@Test
	public void goodsWithReservationTime() throws Exception {
		SubmitOrderActivity form = open(SubmitOrderActivity.class, goods("11", "家政保洁"));
		click(form, R.id.reservation_time_txt);
		// updateDate takes a zero-based month, so 2030, 4, 1 is 1 May 2030, giving the 2030-05-01
		// prefix. The time after the space is not checked.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(2030, 4, 1);
		dialog.findViewById(R.id.ok_btn).performClick();
		assertTrue(text(form, R.id.reservation_time_txt).startsWith("2030-05-01 "));
		assertEquals("￥176.00 支付成功", order(form, ConfirmOrderActivity.class));
	}

	@Test
	public void healthDevice() throws Exception {
		DeviceSubmitOrderActivity form = open(DeviceSubmitOrderActivity.class, goods("21", "血压计"));
		assertEquals("￥176.00 支付成功", order(form, DeviceConfirmOrderActivity.class));
	}

	@Test
	public void healthDeviceUnderACommaDecimalLocale() throws Exception {
		// Switches to the German locale, which writes decimals with a comma, and restores the old
		// one in finally so later tests are unaffected.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			DeviceSubmitOrderActivity form = open(DeviceSubmitOrderActivity.class, goods("21", "血压计"));
			type(form, R.id.custmer_name_txt, "王宁");
			type(form, R.id.telphone_txt, "13800000001");
			type(form, R.id.address_txt, "银川市兴庆区");
			click(form, R.id.submit_order_btn);
			click(next(DeviceConfirmOrderActivity.class), R.id.pay_btn);
			// The 176 total must reach the pay app as the whole number 17600 (176 × 100), with no
			// locale separator in it.
			assertEquals("17600", order(handOff()).getString("money"));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void handset() throws Exception {
		MobileInfo mobile = new MobileInfo();
		mobile.product_bm = "M1";
		mobile.product_name = "智能手机";
		// 2488.9 is stored as a float but must show as ￥2488.90, which checks the rounding to two
		// decimals.
		Intent intent = new Intent().putExtra("mobile", mobile).putExtra("amount", 1).putExtra("totel_money", 2488.9f);
		MobileSubmitOrderActivity form = open(MobileSubmitOrderActivity.class, intent);
		// The handset form needs an identity number as well, filled before order() does the rest.
		type(form, R.id.custmer_id_txt, "640102198001011232");
		assertEquals("￥2488.90 支付成功", order(form, MobileConfirmOrderActivity.class));
	}
}
