/*
 * Runs a first start while logged out, through the splash, each welcome page and both Home pages,
 * taking a screenshot at each step. It then starts again to check that the splash goes straight to
 * Home.
 */
package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.services.AlarmService;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The client's start (README): the update check on the splash, then Welcome on a first start, Home later. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClientStartTest extends Jobs {
	{
		// The instance initializer runs before the Before hook in Jobs, so no user is set and the
		// pay app is not installed.
		loggedOut = true;
	}

	@Test
	public void splashLeadsToWelcomeOnAFirstStartAndToHomeLater() throws Exception {
		SplashActivity splash = open(SplashActivity.class, null);
		shot(splash, "client-1-splash");
		WelcomeActivity welcome = next(WelcomeActivity.class);
		// The splash also starts AlarmService, which shows up as the next started service.
		assertEquals(AlarmService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

		ViewPager pager = (ViewPager) welcome.findViewById(R.id.pager);
		for (int i = 0; i < welcome.pageImages.length; i++) {
			pager.setCurrentItem(i, false);
			shot(welcome, "client-2-welcome-" + (i + 1));
		}
		welcome.startButton.performClick();
		HomeActivity home = next(HomeActivity.class);
		shot(home, "client-3-home-1");
		((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1, false);
		shot(home, "client-3-home-2");

		// Application state carries over from the first run, so this start skips Welcome.
		open(SplashActivity.class, null);
		next(HomeActivity.class);
	}
}
