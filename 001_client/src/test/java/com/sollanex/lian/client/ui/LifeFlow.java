package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.Entity;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.util.AppUtil;
import com.sollanex.standin.Screens;
import com.sollanex.standin.StandInServer;

import java.util.ArrayList;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Steps shared by the life-area job tests: the stand-in server, the seed user logged in, the pay
 * app installed, and running the screens until one opens the next.
 */
class LifeFlow {
	static final String UID = "13800000001";
	static StandInServer server;

	static void begin() throws Exception {
		server = StandInServer.start();
		new Preferences(AppUtil.appContext, Preferences.USER).setCurrentUid(UID);
		PackageInfo pay = new PackageInfo();
		pay.packageName = "com.sollanex.tkb.pay";
		pay.versionCode = 18;
		shadowOf(AppUtil.appContext.getPackageManager()).installPackage(pay);
	}

	static void end() {
		StandInServer.stop();
	}

	/** Idles the main looper (background tasks run meanwhile) until what gives non-null, not false. */
	static <T> T until(Supplier<T> what) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T t = what.get();
			if (t != null && !Boolean.FALSE.equals(t)) {
				return t;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("nothing happened in 10 s");
	}

	/** The next screen the activity starts. */
	static Intent next(Activity a) throws InterruptedException {
		return until(() -> shadowOf(a).getNextStartedActivity());
	}

	/** The next start with a request code (plain starts are on the same list with code -1). */
	static Intent nextForResult(Activity a) throws InterruptedException {
		return until(() -> {
			IntentForResult r;
			while ((r = shadowOf(a).getNextStartedActivityForResult()) != null && r.requestCode < 0) {
			}
			return r == null ? null : r.intent;
		});
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws Exception {
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().visible().get();
	}

	/** Home: taps tile index, then (for a menu tile) the menu row; returns the screen opened. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T fromHome(int tile, int row) throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		pager.setCurrentItem(tile / HomeActivity.PAGE_SIZE, false);
		shadowOf(Looper.getMainLooper()).idle();
		String label = home.getResources().getStringArray(R.array.home_tiles)[tile];
		int pos = tile % HomeActivity.PAGE_SIZE;
		for (int i = 0; i < pager.getChildCount(); i++) {
			// each page is the fragment's grid inside support-v4's frame
			AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
			if (pos < grid.getCount() && label.equals(((Entity) grid.getItemAtPosition(pos)).text)) {
				grid.performItemClick(null, pos, 0);
			}
		}
		Activity screen = open(next(home));
		if (row >= 0) {
			AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.listView);
			list.performItemClick(null, row, 0);
			screen = open(next(screen));
		}
		return (T) screen;
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Clicks the view showing this text (buttons bound only by android:onClick have no id). */
	static void press(Activity a, String label) {
		ArrayList<View> found = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static void shot(Activity a, String name) throws Exception {
		Screens.save(a, "life-" + name);
	}

	/** The order the activity hands to the pay app (action REQUEST, the server's sequence number). */
	static JSONObject handOff(Activity a) throws Exception {
		Intent pay = nextForResult(a);
		assertEquals("com.sollanex.tkb.client.action.REQUEST", pay.getAction());
		JSONObject order = server.order(pay.getStringExtra("EXTRA_SEQNO"));
		assertNotNull(order);
		assertEquals(UID, order.getString("username"));
		return order;
	}
}
