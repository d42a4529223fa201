package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.sollanex.lian.client.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The hand-off: the order, the install / upgrade prompt, the pay app with the order's number, the result screen. */
@RunWith(RobolectricTestRunner.class)
public class PayHandOffTest extends RechargeFlow {

	static String prompt() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return message;
	}

	@Test
	public void installThenUpgradeThenPayTheSameOrder() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.sollanex.tkb.pay");
		Intent intent = new Intent().putExtra("phone_num", "13900000001").putExtra("amount", 50f).putExtra("carrier", 1);
		MobileRecharge1Activity activity = Robolectric.buildActivity(MobileRecharge1Activity.class, intent).setup().get();
		click(activity, R.id.next_btn);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		String seqNo = activity.seqNo;
		assertEquals("监测到还未安装通卡宝支付服务，是否立即安装？", prompt());
		Intent install = nextStarted(activity);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "tkb/download/tkb-pay-service.apk").isFile());
		settle();

		installPayApp(17);
		click(activity, R.id.next_btn);
		assertEquals("通卡宝支付服务需要升级，是否立即升级？", prompt());
		nextStarted(activity);

		installPayApp(18);
		click(activity, R.id.next_btn);
		RechargeResultActivity result = pay(activity);
		assertEquals(seqNo, ((TextView) result.findViewById(R.id.order_num_txt)).getText().toString());
		assertEquals("支付成功", ((TextView) result.findViewById(R.id.result_txt)).getText().toString());
	}

	@Test
	public void resultOfAnUnknownNumberOpensTheRecordList() throws Exception {
		Intent intent = new Intent().putExtra("EXTRA_SEQNO", "0").putExtra("EXTRA_PORT", 10002);
		RechargeResultActivity result = Robolectric.buildActivity(RechargeResultActivity.class, intent).setup().get();
		assertEquals(RecordListActivity.class.getName(), nextStarted(result).getComponent().getClassName());
		assertEquals("未查询到对应记录", ShadowToast.getTextOfLatestToast());
	}
}
