/*
 * With the server offering the pay app a higher versionCode, the loading screen shows an upgrade
 * dialog instead of going on to the grid. Accepting downloads the APK with a progress dialog and
 * starts the installer. Cancelling closes the screen and starts nothing.
 */
package com.sollanex.tkb.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sollanex.tkb.pay.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Self-upgrade: a higher versionCode on the server stops the payment start with the upgrade dialog. */
public class PayUpgradeTest extends PayJobs {

	@Before
	public void newerVersion() throws Exception {
		// 19 must be higher than the app's own versionCode for the update check to offer the
		// upgrade.
		server.setVersionCode("com.sollanex.tkb.pay", 19);
	}

	/** The loading screen once its update check has brought the upgrade dialog. */
	static LoadingActivity upgradeOffered() throws Exception {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, request()).setup().get();
		// until keeps idling until an alert dialog exists, which happens once the update check has
		// answered.
		until(() -> ShadowAlertDialog.getLatestAlertDialog());
		return loading;
	}

	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling runs the work that the button click queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void upgradeDownloadsAndInstalls() throws Exception {
		LoadingActivity loading = upgradeOffered();
		press(DialogInterface.BUTTON_POSITIVE);
		Dialog download = ShadowDialog.getLatestDialog();
		// nextStarted waits until the download ends and the installer is started; by then the
		// progress text reads 100%.
		Intent install = nextStarted(loading);
		assertEquals("正在下载...100%", ((TextView) download.findViewById(R.id.message_textview)).getText().toString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("com.sollanex.tkb.pay.apk", apk.getName());
		// The saved file holds the 22 bytes the server sent, under the package name followed by
		// .apk.
		assertEquals(22, apk.length());
		assertTrue(loading.isFinishing());
	}

	@Test
	public void cancelLeaves() throws Exception {
		LoadingActivity loading = upgradeOffered();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(loading.isFinishing());
		// Cancelling starts no other screen.
		assertNull(shadowOf(loading).getNextStartedActivity());
	}
}
