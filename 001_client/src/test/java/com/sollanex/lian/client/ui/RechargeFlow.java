package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.util.ServerConfig;
import com.sollanex.standin.Screens;
import com.sollanex.standin.StandInServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.serialization.ObjectSerializationCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Shared steps of the recharge-area tests: the stand-in server, the seed user logged in, the pay
 * app installed (versionCode 18), and the pay app's part of a payment.
 */
public abstract class RechargeFlow {

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
		new Preferences(RuntimeEnvironment.getApplication(), "USER").setCurrentUid("13800000001");
		installPayApp(18);
	}

	@After
	public void stopServer() {
		StandInServer.stop();
	}

	static void installPayApp(int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.sollanex.tkb.pay";
		info.versionCode = versionCode;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Idles the main looper, letting background tasks run, until the condition holds (10 s at most). */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		boolean done = false;
		for (int i = 0; i < 200 && !(done = condition.call()); i++) {
			idle(0);
			Thread.sleep(50);
		}
		assertTrue("timed out", done);
	}

	/** Waits for the activity to start another one and returns its intent. */
	static Intent nextStarted(Activity activity) throws Exception {
		Intent[] next = {null};
		waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Runs the main looper's due tasks, after moving its clock on by ms. */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets a finished AsyncTaskDialog show its tick for 1 s and close. */
	static void settle() {
		idle(1100);
	}

	/** Lays the screen out and writes it to target/screens. */
	static void shot(Activity activity, String name) throws Exception {
		idle(0);
		Screens.save(activity, name);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Plays the pay app: takes the REQUEST the activity started for result, pays its order over the
	 * pay protocol (8203 trade id, 8204 check), returns the result and opens the result screen.
	 */
	static RechargeResultActivity pay(RepeatSubmitActivity activity) throws Exception {
		IntentForResult[] request = {null};
		waitUntil(() -> {
			while ((request[0] = shadowOf(activity).getNextStartedActivityForResult()) != null
					&& !"com.sollanex.tkb.client.action.REQUEST".equals(request[0].intent.getAction())) {
			}
			return request[0] != null;
		});
		assertEquals(100, request[0].requestCode);
		String seqNo = request[0].intent.getStringExtra("EXTRA_SEQNO");
		int port = request[0].intent.getBooleanExtra("EXTRA_ISTEST", false) ? 10003 : 10011;
		String orderId = payRequest(port, 8203, new JSONObject().put("seqNo", seqNo).put("bankId", 1001))
				.getString("orderId");
		payRequest(port, 8204, new JSONObject().put("seqNo", seqNo).put("orderId", orderId));
		idle(0);
		shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).receiveResult(request[0].intent, Activity.RESULT_OK,
				new Intent().putExtra("EXTRA_SEQNO", seqNo).putExtra("EXTRA_ORDERID", orderId));
		Intent result = nextStarted(activity);
		assertEquals(seqNo, result.getStringExtra("EXTRA_SEQNO"));
		RechargeResultActivity screen = Robolectric.buildActivity(RechargeResultActivity.class, result).setup().get();
		waitUntil(() -> screen.findViewById(R.id.content).getVisibility() == View.VISIBLE);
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
