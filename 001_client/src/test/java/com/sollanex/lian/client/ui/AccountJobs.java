package com.sollanex.lian.client.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.sollanex.lian.client.R;

import java.time.Duration;

import com.sollanex.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Base of the account job tests: the stand-in server per test, screens, taps, typing, task dialogs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountJobs {
	static final String UID = "13800000001", PWD = "123456";

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void stopServer() {
		StandInServer.stop();
	}

	static String captcha(String key) throws Exception {
		return StandInServer.start().captcha(key);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().visible().get();
	}

	/** Home, then the tile at index (HomeActivity.tileActivities order) on its page. */
	static HomeActivity tapTile(int index) {
		HomeActivity home = open(HomeActivity.class, null);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(R.id.pager);
		pager.setCurrentItem(index / HomeActivity.PAGE_SIZE);
		shadowOf(Looper.getMainLooper()).idle();
		Fragment page = home.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.pager + ":" + index / HomeActivity.PAGE_SIZE);
		GridView grid = (GridView) ((ViewGroup) page.getView()).getChildAt(0);
		grid.performItemClick(null, index % HomeActivity.PAGE_SIZE, 0);
		return home;
	}

	static Intent nextStarted(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	static void type(Object screen, int id, String text) {
		((EditText) find(screen, id)).setText(text);
	}

	static void click(Object screen, int id) {
		find(screen, id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view showing this text (buttons the code reaches only through android:onClick). */
	static void clickText(Activity screen, String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View find(Object screen, int id) {
		return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Fragment) screen).getView()
				.findViewById(id);
	}

	/** Waits (10 s at most) until the latest task dialog has ended and closed; returns the text it showed. */
	static String runTask() throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView message = (TextView) dialog.findViewById(R.id.message_textview);
		for (int i = 0; i < 400 && dialog.isShowing(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(25);
		}
		return message.getVisibility() == View.VISIBLE ? message.getText().toString() : null;
	}
}
