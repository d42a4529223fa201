/*
 * Covers jobs that start without a logged-in user. These include the upgrade offered by the splash
 * and More screens, every home tile, and the partner-app download through DownloadAppService with
 * its notification. They also include the message schedule and its hours, and the life service and
 * payment menus. openRows clicks each row and collects what each click started, and assertInstalls
 * checks that an install intent points to a non-empty package file. The server's version code for
 * PKG drives every upgrade prompt.
 */
package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.services.AlarmService;
import com.sollanex.lian.client.services.DownloadAppService;
import com.sollanex.lian.client.services.MessageService;
import com.sollanex.lian.client.util.DateUtil;
import com.sollanex.lian.client.util.ServerConfig;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The jobs that start from the client's start: upgrade, Home tiles, partner app, More, messages, life menus. */
public class StartJobsTest extends Jobs {
	static final String PKG = "com.sollanex.lian.client";
	{
		// Assigned when each test instance is constructed, ahead of any @Before method.
		loggedOut = true;
	}

	/** Clicks every row and returns the screens they open (null: none). */
	static List<Intent> openRows(AbsListView list) {
		List<Intent> opened = new ArrayList<Intent>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			list.performItemClick(null, i, i);
			// getNextStartedActivity removes the intent it returns, so each entry is what that row
			// alone started, or null.
			opened.add(shadowOf(app()).getNextStartedActivity());
		}
		return opened;
	}

	static void assertInstalls(Intent install) {
		assertNotNull("no install", install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file at the intent's data path must exist with content; a missing file reports
		// length 0 and fails too.
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void aNewerVersionIsDownloadedAndInstalledOrTheAppLeft() throws Exception {
		// Raising the server's version code to 2 makes the splash offer an upgrade. Declining must
		// finish it without starting any screen.
		server.setVersionCode(PKG, 2);
		SplashActivity declined = open(SplashActivity.class, null);
		answer(DialogInterface.BUTTON_NEGATIVE);
		idle(5000);
		assertTrue(declined.isFinishing());
		assertNull(shadowOf(declined).getNextStartedActivity());

		SplashActivity splash = open(SplashActivity.class, null);
		answer(DialogInterface.BUTTON_POSITIVE);
		TextView progress = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_textview);
		assertInstalls(nextStarted());
		// The progress text must read 100 percent by the time the install starts.
		assertEquals(splash.getString(R.string.download_progress, 100), progress.getText().toString());
		assertTrue(splash.isFinishing());

		// a download the server answers with 404 ends in the error, not a splash left waiting
		SplashActivity missing = open(SplashActivity.class, null);
		// Waits for the upgrade manager's version info, then points its download URL at a path the
		// server does not serve before the prompt is accepted.
		Object info = until(() -> ReflectionHelpers.getField(missing.upgradeManager, "versionInfo"));
		ReflectionHelpers.setField(info, "url", ReflectionHelpers.<String>getField(info, "url").replace("downLoad.do", "missing.do"));
		answer(DialogInterface.BUTTON_POSITIVE);
		until(() -> missing.isFinishing());
		assertNull(shadowOf(missing).getNextStartedActivity());
	}

	@Test
	public void everyTileOpensItsFirstScreen() throws Exception {
		HomeActivity home = open(HomeActivity.class, null);
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		List<Intent> opened = new ArrayList<Intent>();
		// Each page's first child is its GridView. The page is made current and idled before its
		// rows are clicked.
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			pager.setCurrentItem(page, false);
			idle(0);
			opened.addAll(openRows((GridView) ((ViewGroup) pager.getChildAt(page)).getChildAt(0)));
		}
		for (int i = 0; i < opened.size(); i++) {
			// tileActivities is matched to the clicks in order. The account tile leads to login
			// because no one is logged in, and a null entry means the tile must start nothing.
			Class<?> target = home.tileActivities[i] == UserInfoActivity.class ? LoginActivity.class : home.tileActivities[i];
			if (target == null) {
				assertNull(opened.get(i));
				continue;
			}
			assertEquals(target.getName(), opened.get(i).getComponent().getClassName());
			// Each started intent is also used to set up its screen, so a screen that fails on the
			// extras its tile sends fails this test.
			Robolectric.buildActivity(target.asSubclass(Activity.class), opened.get(i)).setup();
		}
		// The click count must equal the number of tile icons, so no tile is skipped or counted
		// twice.
		assertEquals(HomeActivity.tileIcons.length, opened.size());
		assertEquals("21", opened.get(9).getStringExtra("partner"));
	}

	@Test
	public void thePartnerAppIsDownloadedWithANotificationAndInstalled() throws Exception {
		HomeActivity home = open(HomeActivity.class, null);
		// The last tile is the partner app. Accepting its prompt starts DownloadAppService instead
		// of an activity.
		home.openTile(HomeActivity.tileIcons.length - 1);
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent start = shadowOf(app()).getNextStartedService();
		assertEquals(DownloadAppService.class.getName(), start.getComponent().getClassName());

		DownloadAppService service = Robolectric.buildService(DownloadAppService.class, start).create().get();
		// Runs the command directly. The first notification must use the custom progress layout.
		service.onStartCommand(start, 0, 1);
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(R.layout.notification_view, shadowOf(nm).getAllNotifications().get(0).contentView.getLayoutId());
		String url = start.getStringExtra("downloadPath");
		// While this download runs, its URL is marked as downloading, so a second request for the
		// same URL must start no service.
		assertTrue(new Preferences(app(), Preferences.APPINFO).getDownloadState(url));
		home.startDownloadService(url);
		assertNull("a second download of the same app", shadowOf(app()).getNextStartedService());
		Intent install = nextStarted();
		assertInstalls(install);
		assertTrue(install.getData().getPath().endsWith("/lian/download/MedicalWisdom.apk"));
		// The mark is cleared once the install intent has gone out.
		assertFalse(new Preferences(app(), Preferences.APPINFO).getDownloadState(url));
	}

	@Test
	public void aPartnerAppTheServerLacksIsReportedAndNotInstalled() throws Exception {
		// A package the server lacks must clear the mark, start no install and leave the error
		// ticker on the notification.
		String url = "http://" + ServerConfig.getHost() + ":8080/LIAN_DOWN/Missing.apk";
		Intent start = new Intent(app(), DownloadAppService.class).putExtra("downloadPath", url);
		Robolectric.buildService(DownloadAppService.class, start).create().get().onStartCommand(start, 0, 1);
		until(() -> !new Preferences(app(), Preferences.APPINFO).getDownloadState(url));
		assertNull("an install of a file never written", shadowOf(app()).getNextStartedActivity());
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("下载出错", shadowOf(nm).getAllNotifications().get(0).tickerText);
	}

	@Test
	public void moreRereadsTheGuideShowsAboutAndChecksForANewVersion() throws Exception {
		MoreActivity more = open(MoreActivity.class, null);
		// Row 0 reopens the guide. Its start button must only finish it and leave isFirstIn true.
		WelcomeActivity guide = row(more, 0, WelcomeActivity.class);
		guide.startButton.performClick();
		assertTrue(guide.isFinishing());
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertTrue(new Preferences(app(), Preferences.APPINFO).isFirstIn());

		AboutActivity about = row(more, 1, AboutActivity.class);
		assertEquals("当前版本：1.0", text(about, R.id.version_txt));
		about.findViewById(R.id.feedback_btn).performClick();
		next(FeedbackActivity.class);

		ListView list = (ListView) more.findViewById(R.id.listView);
		// Row 2 checks for a new version. At the current version it only toasts; after raising it
		// to 2, accepting installs the update and finishes More.
		list.performItemClick(null, 2, 2);
		String newest = more.getString(R.string.current_is_new_version);
		until(() -> newest.equals(ShadowToast.getTextOfLatestToast()));
		server.setVersionCode(PKG, 2);
		list.performItemClick(null, 2, 2);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertInstalls(nextStarted());
		assertTrue(more.isFinishing());
	}

	@Test
	public void messagesArriveInsideTheChosenHoursAndOpenTheirList() throws Exception {
		// Starting AlarmService must schedule an alarm whose pending intent targets
		// MessageService. That saved intent then runs the service twice.
		Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		Intent scheduled = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(MessageService.class.getName(), scheduled.getComponent().getClassName());

		// Two-hour windows start at hour+1 and hour+23, taken mod 24. At 10:00 the first is 11 to
		// 13, which excludes now, and the second is 9 to 11, which contains it. At 23:00 the
		// second is 22 to 0 and spans midnight.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		for (int from : new int[] {hour + 1, hour + 23}) {
			ActivityController<MessageTimeSettingActivity> c = Robolectric.buildActivity(MessageTimeSettingActivity.class).setup();
			setTime(c.get(), R.id.start_time_layout, from % 24);
			setTime(c.get(), R.id.end_time_layout, (from + 2) % 24);
			assertEquals(DateUtil.formatTime(from % 24, 0), c.get().startTimeText.getText().toString());
			c.pause();
			MessageService service = Robolectric.buildService(MessageService.class, scheduled).create().get();
			service.onStartCommand(scheduled, 0, 1);
			until(() -> shadowOf(service).isStoppedBySelf());
		}
		// Only the run whose window contains the current hour may post, hence exactly one
		// notification.
		assertEquals(1, shadowOf(nm).size());
		// The notification's content intent opens the message list, which must hold that single
		// message.
		Intent list = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		PushMessageListActivity messages = open(PushMessageListActivity.class, list);
		assertEquals(1, ((ListView) messages.findViewById(R.id.listview)).getAdapter().getCount());
	}

	static void setTime(MessageTimeSettingActivity a, int row, int hour) throws Exception {
		a.findViewById(row).performClick();
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, 0);
		// updateTime sets the hour with minute 0 and the positive answer confirms it, matching
		// DateUtil.formatTime(hour, 0) above.
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void lifeMenusOpenTheirServicesAndTheAgreementPage() throws Exception {
		LifeServiceActivity services = open(LifeServiceActivity.class, null);
		List<Intent> opened = openRows((ListView) services.findViewById(R.id.listView));
		assertEquals(YellowPagesActivity.class.getName(), opened.get(0).getComponent().getClassName());
		// Rows after the first open GoodsActivity with these partner codes in row order; row 0
		// opens the yellow pages.
		String[] partners = {"11", "19", "12", "14", "20"};
		for (int i = 1; i < opened.size(); i++) {
			assertEquals(GoodsActivity.class.getName(), opened.get(i).getComponent().getClassName());
			assertEquals(partners[i - 1], opened.get(i).getStringExtra("partner"));
		}

		LifePaymentActivity payments = open(LifePaymentActivity.class, null);
		opened = openRows((ListView) payments.findViewById(R.id.listView));
		// Payment rows are water, gas and TV in that order; the water screen is built from row 0's
		// intent.
		assertEquals(TVPaymentActivity.class.getName(), opened.get(2).getComponent().getClassName());
		assertEquals(GasPaymentActivity.class.getName(), opened.get(1).getComponent().getClassName());
		WaterPaymentActivity water = open(WaterPaymentActivity.class, opened.get(0));
		water.findViewById(R.id.service_agreement_label).performClick();
		WebActivity web = next(WebActivity.class);
		assertEquals(web.getString(R.string.service_agreement_title), web.getTitle().toString());
		String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
		// Fetches the loaded agreement URL and checks the page text. The \A delimiter makes next()
		// return the whole stream.
		assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("服务协议"));
	}
}
