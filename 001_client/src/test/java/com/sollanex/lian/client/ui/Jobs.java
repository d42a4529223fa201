package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.util.ServerConfig;
import com.sollanex.standin.Screens;
import com.sollanex.standin.StandInServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.serialization.ObjectSerializationCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Steps the client's job tests share: the stand-in server per test, the seed user logged in with the
 * pay app installed, Home tiles and menu rows, taps, typing, waiting on screens and task dialogs, and
 * the pay app's part of a payment.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Jobs {
	static final String UID = "13800000001", PWD = "123456", REQUEST = "com.sollanex.tkb.client.action.REQUEST";
	static StandInServer server;
	/** Set (in an initializer) by the tests that start logged out, without the pay app. */
	boolean loggedOut;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start();
		if (!loggedOut) {
			new Preferences(app(), Preferences.USER).setCurrentUid(UID);
			installPayApp(18);
		}
	}

	@After
	public void stopServer() {
		StandInServer.stop();
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void installPayApp(int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.sollanex.tkb.pay";
		info.versionCode = versionCode;
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	/** Runs the main looper's due tasks, after moving its clock on by ms. */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets a finished task dialog show its tick or cross for its second and close. */
	static void settle() {
		idle(1100);
	}

	/**
	 * Runs the main looper, its clock 100 ms on a round, while background tasks run, until what gives
	 * neither null nor false; returns that, or fails after 200 rounds.
	 */
	static <T> T until(Callable<T> what) throws Exception {
		for (int i = 0; i < 200; i++) {
			idle(100);
			T t = what.call();
			if (t != null && !Boolean.FALSE.equals(t)) {
				return t;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("nothing happened in 10 s");
	}

	/** Waits for the next activity started; forgets all other starts. */
	static Intent nextStarted() throws Exception {
		Intent next = until(() -> shadowOf(app()).getNextStartedActivity());
		shadowOf(app()).clearNextStartedActivities();
		return next;
	}

	/** Waits for the next start with a request code (plain starts have -1); forgets all other starts. */
	static IntentForResult nextForResult() throws Exception {
		IntentForResult next = until(() -> {
			IntentForResult r;
			while ((r = shadowOf(app()).getNextStartedActivityForResult()) != null && r.requestCode < 0) {
			}
			return r;
		});
		shadowOf(app()).clearNextStartedActivities();
		return next;
	}

	/** The screen of this type, opened and shown with the intent (which, if it names a screen, must name this one). */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		if (intent != null && intent.getComponent() != null) {
			assertEquals(type.getName(), intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	/** The screen started next, opened. */
	static <T extends Activity> T next(Class<T> type) throws Exception {
		return open(type, nextStarted());
	}

	/** Home, then a tap on the tile with this index (HomeActivity.tileActivities order); returns Home. */
	static HomeActivity tile(int index) {
		HomeActivity home = open(HomeActivity.class, null);
		((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(index / HomeActivity.PAGE_SIZE, false);
		idle(0);
		Fragment page = home.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.pager + ":" + index / HomeActivity.PAGE_SIZE);
		((AdapterView<?>) ((ViewGroup) page.getView()).getChildAt(0)).performItemClick(null,
				index % HomeActivity.PAGE_SIZE, 0);
		return home;
	}

	/** Taps a row of the menu's list; returns the screen it opens. */
	static <T extends Activity> T row(Activity menu, int row, Class<T> type) throws Exception {
		((AdapterView<?>) menu.findViewById(R.id.listView)).performItemClick(null, row, row);
		return next(type);
	}

	/** A view inside an activity, dialog, fragment or view. */
	static View find(Object screen, int id) {
		if (screen instanceof Fragment) {
			screen = ((Fragment) screen).getView();
		}
		return screen instanceof Activity ? ((Activity) screen).findViewById(id)
				: screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((View) screen).findViewById(id);
	}

	static String text(Object screen, int id) {
		return ((TextView) find(screen, id)).getText().toString();
	}

	static void type(Object screen, int id, String text) {
		((TextView) find(screen, id)).setText(text);
	}

	static void click(Object screen, int id) {
		find(screen, id).performClick();
		idle(0);
	}

	/** Taps the view showing this text (buttons the code reaches only through android:onClick). */
	static void clickText(Activity screen, String text) {
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		idle(0);
	}

	/** Waits for an alert, presses its button; returns the alert's message. */
	static String answer(int button) throws Exception {
		AlertDialog alert = until(() -> {
			AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
			return latest != null && latest.isShowing() ? latest : null;
		});
		String message = String.valueOf(shadowOf(alert).getMessage());
		alert.getButton(button).performClick();
		idle(0);
		return message;
	}

	/** Taps an entry of the list dialog shown last. */
	static void chooseItem(int index) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
	}

	/** Waits until the latest task dialog has ended and closed; returns the text it showed (null: none). */
	static String runTask() throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		until(() -> !dialog.isShowing());
		TextView message = (TextView) dialog.findViewById(R.id.message_textview);
		return message.getVisibility() == View.VISIBLE ? message.getText().toString() : null;
	}

	/** Scrolls the list to its end and lets it come to rest there. */
	static void scrollToEnd(AbsListView list) {
		list.setSelection(list.getCount() - 1);
		settle();
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Lays the screen out and writes it to target/screens. */
	static void shot(Activity activity, String name) throws Exception {
		idle(0);
		Screens.save(activity, name);
	}

	/** The activity's REQUEST to the pay app (request code 100), for a stored order of the seed user. */
	static IntentForResult handOff() throws Exception {
		IntentForResult request = nextForResult();
		assertEquals(REQUEST, request.intent.getAction());
		assertEquals(100, request.requestCode);
		assertEquals(UID, order(request).getString("username"));
		return request;
	}

	static JSONObject order(IntentForResult request) {
		return server.order(request.intent.getStringExtra("EXTRA_SEQNO"));
	}

	/**
	 * Plays the pay app: pays the order of the activity's REQUEST over the pay protocol (8203 trade id,
	 * 8204 check), returns the result to the activity and opens the result screen it starts.
	 */
	static RechargeResultActivity pay(Activity activity) throws Exception {
		IntentForResult request = handOff();
		String seqNo = request.intent.getStringExtra("EXTRA_SEQNO");
		int port = request.intent.getBooleanExtra("EXTRA_ISTEST", false) ? 10003 : 10011;
		String orderId = payRequest(port, 8203, new JSONObject().put("seqNo", seqNo).put("bankId", 1001))
				.getString("orderId");
		payRequest(port, 8204, new JSONObject().put("seqNo", seqNo).put("orderId", orderId));
		idle(0);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().putExtra("EXTRA_SEQNO", seqNo).putExtra("EXTRA_ORDERID", orderId));
		Intent result = nextStarted();
		assertEquals(seqNo, result.getStringExtra("EXTRA_SEQNO"));
		RechargeResultActivity screen = open(RechargeResultActivity.class, result);
		until(() -> screen.findViewById(R.id.content).getVisibility() == View.VISIBLE);
		return screen;
	}

	/** One pay-protocol request as the pay app sends it (JSON over MINA's object codec); returns DATA. */
	static JSONObject payRequest(int port, int code, JSONObject data) throws Exception {
		NioSocketConnector connector = new NioSocketConnector();
		connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new ObjectSerializationCodecFactory()));
		connector.setHandler(new IoHandlerAdapter());
		connector.getSessionConfig().setUseReadOperation(true);
		try {
			IoSession session = connector.connect(new InetSocketAddress(ServerConfig.getHost(), port)).awaitUninterruptibly().getSession();
			session.write(new JSONObject().put("REQ_CODE", code).put("DATA", data).toString());
			JSONObject reply = new JSONObject((String) session.read().awaitUninterruptibly().getMessage());
			session.close(true);
			assertEquals(reply.optString("RESP_DES"), 0, reply.getInt("RESP_CODE"));
			return reply.getJSONObject("DATA");
		} finally {
			connector.dispose(true);
		}
	}
}
