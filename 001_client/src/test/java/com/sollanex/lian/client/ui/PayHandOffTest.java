/*
 * Checks the hand-off to the separate pay app. With its package removed, accepting the install
 * prompt must start an install intent and leave the package file on external storage. Installing
 * version 17 then brings the upgrade prompt, and version 18 lets the payment reach the result
 * screen. The second test expects a result for an unknown order number to toast and open the
 * record list.
 */
package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.sollanex.lian.client.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The hand-off: the order, the install / upgrade prompt, the pay app with the order's number, the result screen. */
public class PayHandOffTest extends Jobs {

	@Test
	public void installThenUpgradeThenPayTheSameOrder() throws Exception {
		shadowOf(app().getPackageManager()).removePackage("com.sollanex.tkb.pay");
		Intent intent = new Intent().putExtra("phone_num", "13900000001").putExtra("amount", 50f).putExtra("carrier", 1);
		MobileRecharge1Activity activity = open(MobileRecharge1Activity.class, intent);
		click(activity, R.id.next_btn);
		assertEquals("监测到还未安装通卡宝支付服务，是否立即安装？", answer(DialogInterface.BUTTON_POSITIVE));
		// Read before the retries, so the later assertion proves both retries kept this same order
		// number.
		String seqNo = activity.seqNo;
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "tkb/download/tkb-pay-service.apk").isFile());
		settle();

		// Version 17 still triggers the upgrade prompt while 18 passes, so the accepted minimum
		// lies between them.
		installPayApp(17);
		click(activity, R.id.next_btn);
		assertEquals("通卡宝支付服务需要升级，是否立即升级？", answer(DialogInterface.BUTTON_POSITIVE));
		nextStarted();

		installPayApp(18);
		click(activity, R.id.next_btn);
		RechargeResultActivity result = pay(activity);
		assertEquals(seqNo, text(result, R.id.order_num_txt));
		assertEquals("支付成功", text(result, R.id.result_txt));
	}

	@Test
	public void resultOfAnUnknownNumberOpensTheRecordList() throws Exception {
		Intent intent = new Intent().putExtra("EXTRA_SEQNO", "0").putExtra("EXTRA_PORT", 10002);
		open(RechargeResultActivity.class, intent);
		assertEquals(RecordListActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("未查询到对应记录", ShadowToast.getTextOfLatestToast());
	}
}
