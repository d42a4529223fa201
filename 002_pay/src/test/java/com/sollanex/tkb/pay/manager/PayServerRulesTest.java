package com.sollanex.tkb.pay.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sollanex.standin.StandInServer;
import com.sollanex.tkb.pay.exception.PayException;
import com.sollanex.tkb.pay.model.TradeInfo;
import com.sollanex.tkb.pay.ui.TestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The update check and 8203 against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PayServerRulesTest {

	@After
	public void stopServer() {
		StandInServer.stop();
	}

	@Test
	public void updateOnlyWhenTheServerVersionIsHigher() throws Exception {
		StandInServer server = StandInServer.start();
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		// the XML names the installed versionCode (18)
		assertFalse(new UpgradeManager(activity, activity).checkUpdate());
		server.setVersionCode("com.sollanex.tkb.pay", 19);
		assertTrue(new UpgradeManager(activity, activity).checkUpdate());
	}

	@Test
	public void tradeForAKnownSequenceNumberOnly() throws Exception {
		StandInServer.start();
		Robolectric.buildActivity(TestActivity.class).setup();
		TradeInfo trade = new PayManager("201301020930000002").obtainTradeId(1001);
		assertEquals("TN201301020930000002", trade.orderId);
		assertEquals("¥50.00", trade.formatAmount());
		try {
			new PayManager("209901010000000009").obtainTradeId(1001);
			fail("unknown sequence number traded");
		} catch (PayException e) {
			assertEquals("交易流水号不存在", e.getMessage());
		}
	}
}
