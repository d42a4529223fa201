package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.util.AppUtil;
import com.sollanex.standin.StandInServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Shared by the shop job tests: the server, the logged-in seed user, the pay app, waiting on screens. */
abstract class ShopSupport {
	StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start();
		new Preferences(AppUtil.appContext, Preferences.USER).setCurrentUid("13800000001");
		PackageInfo pay = new PackageInfo();
		pay.packageName = "com.sollanex.tkb.pay";
		pay.versionCode = 18;
		shadowOf(AppUtil.appContext.getPackageManager()).installPackage(pay);
	}

	@After
	public void stopServer() {
		StandInServer.stop();
	}

	/** Idles the main looper (background tasks keep running) until done is true, or fails after 10 s. */
	static void await(String what, Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out: " + what);
	}

	/** Taps the Home tile with this index (on its page) and returns Home. */
	static Activity tile(int index) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		pager.setCurrentItem(index / HomeActivity.PAGE_SIZE);
		shadowOf(Looper.getMainLooper()).idle();
		Fragment page = ((HomePagerAdapter) pager.getAdapter()).getItem(index / HomeActivity.PAGE_SIZE);
		GridView tiles = (GridView) ((ViewGroup) page.getView()).getChildAt(0);
		tiles.performItemClick(null, index % HomeActivity.PAGE_SIZE, 0);
		return home;
	}

	/** Scrolls the list to its end and lets it come to rest there. */
	static void scrollToEnd(AbsListView list) {
		list.setSelection(list.getCount() - 1);
		closeDialogs();
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Taps an entry of the list dialog shown last. */
	static void chooseItem(int index) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
	}

	/** Lets a task dialog show its tick for its second and close. */
	static void closeDialogs() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	/** What the app starts next (with its request code, -1 for none); the record of older starts is dropped. */
	static IntentForResult started(Activity from) throws Exception {
		final IntentForResult[] next = new IntentForResult[1];
		await("an activity after " + from.getLocalClassName(),
				() -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
		shadowOf(from.getApplication()).clearNextStartedActivities();
		return next[0];
	}

	/** The screen the intent names, opened and shown. */
	static <T extends Activity> T open(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	/** The screen the given one starts next, opened and shown. */
	static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		return open(started(from).intent, type);
	}
}
