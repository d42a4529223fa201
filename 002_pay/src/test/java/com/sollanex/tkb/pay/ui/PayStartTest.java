package com.sollanex.tkb.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.sollanex.standin.Screens;
import com.sollanex.standin.StandInServer;
import com.sollanex.tkb.pay.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The pay app's start (README): the client's REQUEST intent, the update check, then the bank grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayStartTest {
	static final String SEQNO = "201301020930000002";

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void stopServer() {
		StandInServer.stop();
	}

	/** Idles the main looper until the activity starts another one, or fails after 10 s. */
	static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void requestOpensTheBankGrid() throws Exception {
		Intent request = new Intent("com.sollanex.tkb.client.action.REQUEST")
				.putExtra(BaseActivity.EXTRA_SEQNO, SEQNO).putExtra(BaseActivity.EXTRA_ISTEST, true);
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, request).setup().visible().get();
		Screens.save(loading, "pay-1-loading");

		Intent banks = nextStarted(loading);
		assertNotNull("no bank grid after the update check", banks);
		assertEquals(SEQNO, banks.getStringExtra(BaseActivity.EXTRA_SEQNO));
		BanksActivity grid = Robolectric.buildActivity(BanksActivity.class, banks).setup().visible().get();
		assertEquals(2, ((GridView) grid.findViewById(R.id.gridview)).getAdapter().getCount());
		Screens.save(grid, "pay-2-banks");
	}
}
