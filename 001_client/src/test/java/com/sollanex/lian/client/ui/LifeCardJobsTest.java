/*
 * Drives the card-paid life jobs end to end against the test server: a traffic fine looked up by
 * ticket number, and social insurance looked up by ID number. To pay a fine, TrafficFine1Activity
 * starts a card screen for a result. payByCard fills that screen and hands its result back by
 * hand, and the flow then reaches RechargeResultActivity. Social insurance instead takes the card
 * and PIN on its own SocialPayActivity and lands on a receipt. Each payment is then checked
 * against the server's stored order, looked up by the serial that the screen shows or carries.
 */
package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.sollanex.lian.client.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Jobs paid by Huanghe bank card and PIN, straight to the server: traffic fines and social insurance. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LifeCardJobsTest extends Jobs {
	/**
	 * The card number typed on every card screen in this class; only the PIN changes between
	 * tests, with 123456 accepted and 654321 refused in the tests below.
	 */
	static final String CARD = "6229470000000000018";

	/** Types card and PIN into the card screen the activity opened for a result, and returns them to it. */
	static void payByCard(Activity payer, String pin) throws Exception {
		// The same intent must later be given to receiveResult, because Robolectric matches a
		// returned result to its request by that intent.
		Intent input = nextForResult().intent;
		HuangheInputActivity card = open(HuangheInputActivity.class, input);
		type(card, R.id.bank_card, CARD);
		type(card, R.id.bank_pwd, pin);
		click(card, R.id.login);
		// The card screen has to finish on login, otherwise it has no result to return.
		assertTrue(card.isFinishing());
		// Robolectric does not pass results between activities by itself, so the card screen's
		// code and data are fed to the payer by hand.
		shadowOf(payer).receiveResult(input, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
	}

	/**
	 * Home tile 4 opens the fine query, and searching a ticket number leads to the detail screen,
	 * which is returned so the caller can check its status and pay.
	 */
	static TrafficFine1Activity queryFine(String ticket) throws Exception {
		tile(4);
		TrafficFineActivity query = next(TrafficFineActivity.class);
		type(query, R.id.ticket_num_txt, ticket);
		click(query, R.id.search_btn);
		return next(TrafficFine1Activity.class);
	}

	@Test
	public void unpaidFineIsPaidByCardAndShownAsPaid() throws Exception {
		TrafficFine1Activity fine = queryFine("A1303150001");
		shot(fine, "life-fine-detail");
		assertEquals("未缴费", text(fine, R.id.status));
		assertEquals("宁A12345", text(((TableLayout) fine.findViewById(R.id.content_layout)).getChildAt(0), R.id.txt_value));

		click(fine, R.id.next_btn);
		payByCard(fine, "123456");
		RechargeResultActivity result = next(RechargeResultActivity.class);
		// The result screen carries the order serial; on the server's copy, money is held in
		// hundredths of a yuan, so 21000 is 210.00.
		JSONObject order = server.order(result.getIntent().getStringExtra("EXTRA_SEQNO"));
		assertEquals("25", order.getString("busitype"));
		assertEquals("21000", order.getString("money"));
		// The payment status arrives later, so the text is polled until it reads paid.
		until(() -> text(result, R.id.current_status_txt).equals("支付成功"));
		shot(result, "life-fine-result");
	}

	@Test
	public void socialInsuranceIsPaidByCardAndItsReceiptReopensFromTheRecords() throws Exception {
		// Tile 10 opens the social insurance query by ID number.
		tile(10);
		SocialSecurityActivity query = next(SocialSecurityActivity.class);
		type(query, R.id.social_id, "640102198001011232");
		click(query, R.id.social_query_btn);
		SocialSecurityQueryToPayActivity standard = next(SocialSecurityQueryToPayActivity.class);
		shot(standard, "life-social-standard");
		assertEquals("丽景街道办", text(standard, R.id.community_txt));
		((Spinner) standard.findViewById(R.id.pay_standard_spinner)).setSelection(1);
		click(standard, R.id.agree_cb);
		click(standard, R.id.commit_btn);
		SocialPayActivity pay = next(SocialPayActivity.class);
		// Unlike the fine, social insurance takes the card and PIN on its own screen instead of a
		// card screen that returns a result.
		type(pay, R.id.bank_card, CARD);
		type(pay, R.id.bank_pwd, "123456");
		click(pay, R.id.login);

		SocialRepairPayActivity receipt = next(SocialRepairPayActivity.class);
		shot(receipt, "life-social-receipt");
		assertEquals("200.00元/年", text(receipt, R.id.pay_standard_txt));
		assertEquals("￥200.00", text(receipt, R.id.transaction_amount));
		assertEquals("丽景街道办", text(receipt, R.id.xingzheng_community_txt));
		assertEquals("兴庆区社保中心", text(receipt, R.id.handle_institution_txt));
		String serial = text(receipt, R.id.transaction_seq_no);
		// The serial shown on the receipt is the key of the order on the server.
		JSONObject order = server.order(serial);
		assertEquals("0", order.getString("pay_state"));
		// a receipt whose last field, the standard, is empty still opens from the records
		order.put("extension", order.getString("extension").replaceAll("[^|]*$", ""));

		click(receipt, R.id.jixu_pay);
		RecordListActivity records = next(RecordListActivity.class);
		// The records load in the background, so the list is polled; the lambda returns null while
		// the serial is missing and its index once it is found.
		int row = until(() -> {
			for (int i = 0; records.records != null && i < records.records.size(); i++) {
				if (serial.equals(records.records.get(i).serial_number)) {
					return i;
				}
			}
			return null;
		});
		((AdapterView<?>) records.findViewById(R.id.listview)).performItemClick(null, row, 0);
		SocialRepairPayActivity again = next(SocialRepairPayActivity.class);
		shot(again, "life-social-record");
		assertEquals("支付成功", text(again, R.id.transaction_state));
		assertEquals(serial, text(again, R.id.transaction_seq_no));
		assertEquals("￥200.00", text(again, R.id.transaction_amount));
		// When opened from the records, the receipt hides the continue-paying button.
		assertEquals(View.GONE, again.findViewById(R.id.jixu_pay).getVisibility());
	}

	@Test
	public void paidFineOffersNoPaymentAndARefusedPinAsksForTheCardAgain() throws Exception {
		TrafficFine1Activity paid = queryFine("A1302010002");
		// An already-paid ticket shows the paid status and hides the pay button.
		assertEquals("已缴费", text(paid, R.id.status));
		assertEquals(View.GONE, paid.findViewById(R.id.next_btn).getVisibility());

		TrafficFine1Activity fine = queryFine("A1303150001");
		click(fine, R.id.next_btn);
		// With a refused PIN the fine screen starts the card screen for a result once more, which
		// the last assertion checks by class name.
		payByCard(fine, "654321");
		Intent again = nextForResult().intent;
		assertEquals(HuangheInputActivity.class.getName(), again.getComponent().getClassName());
	}

	@Test
	public void unknownIdCardGetsTheServersAnswerNotAConnectionError() throws Exception {
		// Opened directly with no intent, since the check ends at the query.
		SocialSecurityActivity query = open(SocialSecurityActivity.class, null);
		type(query, R.id.social_id, "64010519850612002X");
		click(query, R.id.social_query_btn);
		// The server's own message is what the task shows, and no toast and no next screen follow.
		assertEquals("未查到参保信息", runTask());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(query).getNextStartedActivity());
	}
}
