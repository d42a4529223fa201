package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.services.AlarmService;
import com.sollanex.standin.Screens;
import com.sollanex.standin.StandInServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The client's start (README): the update check on the splash, then Welcome on a first start, Home later. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClientStartTest {

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void stopServer() {
		StandInServer.stop();
	}

	/** Runs the main looper (clock included) until an activity is started, or null after 20 s. */
	static Intent nextStarted() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		assertNotNull(type.getSimpleName() + " not started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	@Test
	public void splashLeadsToWelcomeOnAFirstStartAndToHomeLater() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
		Screens.save(splash, "client-1-splash");
		WelcomeActivity welcome = open(WelcomeActivity.class, nextStarted());
		assertEquals(AlarmService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		ViewPager pager = (ViewPager) welcome.findViewById(R.id.pager);
		for (int i = 0; i < welcome.pageImages.length; i++) {
			pager.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
			Screens.save(welcome, "client-2-welcome-" + (i + 1));
		}
		welcome.startButton.performClick();
		HomeActivity home = open(HomeActivity.class, nextStarted());
		Screens.save(home, "client-3-home-1");
		((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1, false);
		shadowOf(Looper.getMainLooper()).idle();
		Screens.save(home, "client-3-home-2");

		SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		open(HomeActivity.class, nextStarted());
	}
}
