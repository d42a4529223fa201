package com.sollanex.tkb.pay.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sollanex.standin.StandInServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Steps the pay app's job tests share: the stand-in server per test, the client's REQUEST, waiting on screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class PayJobs {
	static final String SEQNO = "201301020930000002", REQUEST = "com.sollanex.tkb.client.action.REQUEST";
	static StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start();
	}

	@After
	public void stopServer() {
		StandInServer.stop();
	}

	/** The client's REQUEST for the stored order SEQNO, against the test server. */
	static Intent request() {
		return new Intent(REQUEST).putExtra(BaseActivity.EXTRA_SEQNO, SEQNO).putExtra(BaseActivity.EXTRA_ISTEST, true);
	}

	/** Idles the main looper (background tasks run meanwhile) until what gives neither null nor false; fails after 10 s. */
	static <T> T until(Callable<T> what) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T t = what.call();
			if (t != null && !Boolean.FALSE.equals(t)) {
				return t;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("nothing happened in 10 s");
	}

	/** Waits until the activity starts another one. */
	static Intent nextStarted(Activity activity) throws Exception {
		return until(() -> shadowOf(activity).getNextStartedActivity());
	}
}
