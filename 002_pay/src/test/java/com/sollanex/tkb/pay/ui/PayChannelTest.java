package com.sollanex.tkb.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.chinamworld.electronicpayment.IRemoteClientService;
import com.chinamworld.electronicpayment.json.BOCPAYUtil;
import com.sollanex.tkb.pay.R;
import com.unionpay.UPPayAssistEx;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The channel jobs: from the client's REQUEST through the bank grid, a channel, 8203/8204, back to the caller. */
public class PayChannelTest extends PayJobs {
	/**
	 * The loading screen of the current test, set by grid(Intent) and read by back().
	 */
	LoadingActivity loading;
	/**
	 * The intent the loading screen started for the grid; back() hands the grid's result to the
	 * loading screen as the answer to this very intent.
	 */
	Intent banksIntent;

	@After
	public void unpaid() {
		UPPayAssistEx.payResult = "cancel";
		BOCPAYUtil.payAnswer = null;
	}

	/**
	 * Registers the package with the shadow package manager so that getPackageInfo succeeds for
	 * that name, which is what Utils.isPackageExist checks. Without it, UnionPay shows the install
	 * prompt, as missingPluginIsInstalledFromTheAsset shows.
	 */
	static void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The request through the loading screen's update check to the bank grid. */
	BanksActivity grid(Intent request) throws Exception {
		// setup() runs the loading screen's update check, and nextStarted then polls until the
		// loading screen starts the grid.
		loading = Robolectric.buildActivity(LoadingActivity.class, request).setup().get();
		banksIntent = nextStarted(loading);
		return Robolectric.buildActivity(BanksActivity.class, banksIntent).setup().visible().get();
	}

	/** flag: the channel flag the caller sets, or "" for none. */
	BanksActivity grid(String flag) throws Exception {
		// Built on request(), so the order is SEQNO on the test server; the flag only adds one
		// boolean extra.
		return grid(request().putExtra(flag, true));
	}

	/** Selects entry i of the grid, confirms, and returns what that starts. */
	static Intent choose(BanksActivity grid, int i) throws Exception {
		// The shadow clicks position i as a tap would; confirm then starts the chosen channel,
		// which nextStarted waits for.
		shadowOf((GridView) grid.findViewById(R.id.gridview)).performItemClick(i);
		grid.findViewById(R.id.confirm).performClick();
		return nextStarted(grid);
	}

	/** Runs the channel screen until it ends, then hands its result up to the caller. */
	ShadowActivity pay(BanksActivity grid, Intent plugin, Class<? extends Activity> cls) throws Exception {
		// The channel gets the exact intent the grid started, including the grid's extras.
		Activity channel = Robolectric.buildActivity(cls, plugin).setup().get();
		until(() -> channel.isFinishing());
		return back(grid, plugin, shadowOf(channel).getResultCode(), shadowOf(channel).getResultIntent());
	}

	/** The grid passes what the started screen answered to the loading screen, which passes it to the caller. */
	ShadowActivity back(BanksActivity grid, Intent started, int code, Intent data) {
		// Delivers the channel's answer to the grid as if the started screen had returned; the
		// grid must then finish with its own result.
		shadowOf(grid).receiveResult(started, code, data);
		assertTrue(grid.isFinishing());
		// The same hop one level up: the loading screen receives the grid's result for banksIntent
		// and must also finish, leaving the caller's answer on it.
		shadowOf(loading).receiveResult(banksIntent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
		assertTrue(loading.isFinishing());
		return shadowOf(loading);
	}

	static void assertResult(ShadowActivity caller, int code, int bankCode, String bankName) {
		// Checks the whole answer the caller sees; for SEQNO 201301020930000002 the order id must
		// be TN201301020930000002.
		Intent data = caller.getResultIntent();
		assertEquals(code, caller.getResultCode());
		assertEquals(SEQNO, data.getStringExtra(BaseActivity.EXTRA_SEQNO));
		assertEquals("TN" + SEQNO, data.getStringExtra("EXTRA_ORDERID"));
		assertEquals(bankCode, data.getIntExtra("EXTRA_BANK_CODE", 0));
		assertEquals(bankName, data.getStringExtra("EXTRA_BANK_NAME"));
	}

	@Test
	public void unionPayPaidAndChecked() throws Exception {
		install("com.unionpay.uppay");
		UPPayAssistEx.payResult = "success";
		BanksActivity grid = grid("");
		Intent plugin = choose(grid, 0);
		assertEquals(PayPluginUnionpayActivity.class.getName(), plugin.getComponent().getClassName());
		assertResult(pay(grid, plugin, PayPluginUnionpayActivity.class), BaseActivity.RESULT_SUCCESS, 1001, "中国银联");
		// After the success, the server's order holds pay_state 0, against 101 when the plugin
		// answers cancel in the next test.
		assertEquals("0", server.order(SEQNO).getString("pay_state"));
	}

	@Test
	public void huangheCardThroughUnionPayUnpaidReturnsCancel() throws Exception {
		install("com.unionpay.uppay");
		BanksActivity grid = grid("");
		// payResult is not set here, so the grid's second entry still goes through the UnionPay
		// screen and bank 1001 but ends in cancel.
		Intent plugin = choose(grid, 1);
		assertEquals(PayPluginUnionpayActivity.class.getName(), plugin.getComponent().getClassName());
		assertResult(pay(grid, plugin, PayPluginUnionpayActivity.class), BaseActivity.RESULT_CANCEL, 1001, "中国银联");
		assertEquals("101", server.order(SEQNO).getString("pay_state"));
	}

	@Test
	public void backOnTheGridCancels() throws Exception {
		BanksActivity grid = grid("");
		// Pressing back on the grid, before any channel has run, ends with cancel, SEQNO echoed
		// back and an empty order id.
		grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(grid.isFinishing());
		assertEquals(BaseActivity.RESULT_CANCEL, shadowOf(grid).getResultCode());
		assertEquals(SEQNO, shadowOf(grid).getResultIntent().getStringExtra(BaseActivity.EXTRA_SEQNO));
		assertEquals("", shadowOf(grid).getResultIntent().getStringExtra("EXTRA_ORDERID"));
	}

	@Test
	public void bankOfChinaWhenTheCallerAsks() throws Exception {
		install("com.chinamworld.electronicpayment");
		// An empty stub service is bound under the bank app's component name so that the channel's
		// bindService connects.
		IRemoteClientService.Stub service = new IRemoteClientService.Stub() {};
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.chinamworld.electronicpayment", "RemoteClientService"), service);
		BOCPAYUtil.payAnswer = "{\"orderNo\":\"TN" + SEQNO + "\",\"status\":\"1\"}";
		BanksActivity grid = grid(BaseActivity.EXTRA_BOCFLAG);
		// The BOC flag adds a third entry, at index 2, to the two default ones.
		assertEquals(3, ((GridView) grid.findViewById(R.id.gridview)).getAdapter().getCount());
		Intent plugin = choose(grid, 2);
		assertEquals(PayPluginBOCActivity.class.getName(), plugin.getComponent().getClassName());
		assertResult(pay(grid, plugin, PayPluginBOCActivity.class), BaseActivity.RESULT_SUCCESS, 1002, "中国银行");
		assertEquals("中国银行", server.order(SEQNO).getString("bankname"));
	}

	@Test
	public void bankOfChinaBindsOnceAcrossResumes() throws Exception {
		install("com.chinamworld.electronicpayment");
		Intent plugin = choose(grid(BaseActivity.EXTRA_BOCFLAG), 2);
		// Pausing and resuming must not bind a second time, leaving one connection in all.
		Robolectric.buildActivity(PayPluginBOCActivity.class, plugin).setup().pause().resume();
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
	}

	@Test
	public void sztHandsTheOrderToItsAppAndPassesItsAnswer() throws Exception {
		// Built by hand rather than with request(), so it carries no test flag; the SZT flag puts
		// the SZT entry at index 2.
		BanksActivity grid = grid(new Intent(REQUEST).putExtra(BaseActivity.EXTRA_SEQNO, SEQNO)
				.putExtra(BaseActivity.EXTRA_SZTFLAG, true).putExtra("EXTRA_MONEY", 5000)
				.putExtra("EXTRA_GOODS", "手机充值").putExtra("EXTRA_GOODS_CODE", "01").putExtra("EXTRA_SERVICE_CODE", "01"));
		// This entry starts an action rather than a class, so no channel screen is built and the
		// test answers for the other app directly through back().
		Intent szt = choose(grid, 2);
		assertEquals("com.sollanex.tkb.client.action.PAY.SZT", szt.getAction());
		assertEquals(5000, szt.getIntExtra("EXTRA_MONEY", 0));
		assertEquals("手机充值", szt.getStringExtra("EXTRA_GOODS"));
		assertEquals(SEQNO, szt.getStringExtra(BaseActivity.EXTRA_SEQNO));
		Intent answer = new Intent().putExtra("EXTRA_SEQNO", SEQNO).putExtra("EXTRA_ORDERID", "SZT1");
		ShadowActivity caller = back(grid, szt, Activity.RESULT_OK, answer);
		assertEquals(Activity.RESULT_OK, caller.getResultCode());
		// The other app's order id, SZT1, reaches the caller unchanged.
		assertEquals("SZT1", caller.getResultIntent().getStringExtra("EXTRA_ORDERID"));
	}

	@Test
	public void missingPluginIsInstalledFromTheAsset() throws Exception {
		// install() is not called here, so the channel finds no UnionPay package and offers to
		// install it.
		BanksActivity grid = grid("");
		Intent plugin = choose(grid, 0);
		PayPluginUnionpayActivity channel = Robolectric.buildActivity(PayPluginUnionpayActivity.class, plugin).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还未安装中国银联支付插件，是否立即安装？",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the install started by the positive button run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(channel).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The plugin APK is copied out of the app's assets, 22 bytes here, and handed to the
		// package installer; the channel then finishes.
		assertTrue(install.getData().getPath().endsWith("UPPayPluginExPro2.1.4.apk"));
		assertEquals(22, new File(install.getData().getPath()).length());
		assertTrue(channel.isFinishing());
	}

	@Test
	public void testScreenSendsTheNumberAndShowsTheResult() throws Exception {
		install("com.unionpay.uppay");
		// The test screen sends whatever number is typed, and 209901010000000009 is not an order
		// on the server.
		TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().visible().get();
		((EditText) test.findViewById(R.id.seqno)).setText("209901010000000009");
		test.findViewById(R.id.send).performClick();
		Intent request = shadowOf(test).getNextStartedActivity();
		assertEquals(REQUEST, request.getAction());
		// A copy of the sent request goes through the same grid and UnionPay channel.
		BanksActivity grid = grid(new Intent(request));
		Intent plugin = choose(grid, 0);
		ShadowActivity caller = pay(grid, plugin, PayPluginUnionpayActivity.class);
		// The server's answer for that number is shown as a toast, and the caller gets cancel with
		// no data, which the test screen reports in its own toast.
		assertEquals("交易流水号不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(BaseActivity.RESULT_CANCEL, caller.getResultCode());
		assertNull(caller.getResultIntent());
		shadowOf(test).receiveResult(request, caller.getResultCode(), caller.getResultIntent());
		assertEquals("onActivityResult, data = null", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unreachableServerShowsTheNetworkError() throws Exception {
		install("com.unionpay.uppay");
		BanksActivity grid = grid("");
		Intent plugin = choose(grid, 0);
		// Stopping the server after the grid has loaded makes only the channel's own requests
		// fail.
		stopServer();
		assertEquals(BaseActivity.RESULT_CANCEL, pay(grid, plugin, PayPluginUnionpayActivity.class).getResultCode());
		assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
	}
}
