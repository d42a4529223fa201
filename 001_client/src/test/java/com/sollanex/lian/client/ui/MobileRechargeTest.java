/*
 * Drives the mobile top-up screens with a fake contacts provider. The first test registers
 * Contacts and fills the number from picked contacts or by typing. It checks the carrier code each
 * query puts on the next screen's intent, then picks a denomination and opens the confirm screen
 * with that intent. From there it pays through to the result screen. The second test registers no
 * provider, so a pick leaves the typed number, and a query for an unknown number only yields the
 * task's message and starts no screen.
 */
package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;

import com.sollanex.lian.client.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Mobile top-up from the home tile: number from the contacts, denomination, carrier query, confirm, order, pay, result. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MobileRechargeTest extends Jobs {

	/** Contact 1 has one number, contact 2 has two; the numbers of contact 3 cannot be read. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Paths under /contacts/ get one row holding the id taken from the URI's last segment.
			// Any other query is treated as a number lookup selected by args[0], which must then
			// hold at least one element or the index throws.
			if (uri.getPath().startsWith("/contacts/")) {
				MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
				c.addRow(new Object[] {uri.getLastPathSegment(), "联系人"});
				return c;
			}
			// Returning null rather than an empty cursor is what makes contact 3 unreadable; the
			// test expects the number field to stay unchanged after that pick.
			if (args[0].equals("3")) {
				return null;
			}
			MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
			// Numbers carry spaces, dashes and a +86 prefix, yet the assertions expect digits
			// only. For example, "+86 139-0000-0001" must end up as "13900000001".
			c.addRow(new Object[] {"130 0000 0001"});
			if (args[0].equals("2")) {
				c.addRow(new Object[] {"+86 139-0000-0001"});
			}
			return c;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/**
	 * Taps the contacts icon, checks that it asked for an ACTION_PICK result, and returns a
	 * contact URI ending in id, as a contacts app would.
	 */
	static void pickContact(MobileRechargeActivity activity, int id) throws Exception {
		click(activity, R.id.phone_image);
		Intent pick = nextForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "" + id)));
	}

	/** Queries the number's carrier and returns the confirm screen it opens. */
	static Intent query(MobileRechargeActivity activity) throws Exception {
		click(activity, R.id.now_recharge_btn);
		Intent next = nextStarted();
		settle();
		return next;
	}

	@Test
	public void topUpFromContactsThroughPayment() throws Exception {
		// Registering under the contacts authority routes the activity's queries to the fake
		// provider; the second test skips this on purpose.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		tile(0);
		MobileRechargeActivity activity = next(MobileRechargeActivity.class);
		EditText phone = (EditText) activity.findViewById(R.id.phone_txt);

		// a contact with one number fills it at once: 联通
		pickContact(activity, 1);
		assertEquals("13000000001", phone.getText().toString());
		assertEquals(2, query(activity).getIntExtra("carrier", 0));

		// typed: 电信
		phone.setText("18900000001");
		assertEquals(3, query(activity).getIntExtra("carrier", 0));

		// a contact with two numbers asks which one: 移动
		pickContact(activity, 2);
		// Index 1 chooses contact 2's second number, the +86 one, so the field shows its 11 digits
		// without the prefix.
		chooseItem(1);
		assertEquals("13900000001", phone.getText().toString());
		// a contact whose numbers cannot be read changes nothing
		pickContact(activity, 3);
		assertEquals("13900000001", phone.getText().toString());

		click(activity, R.id.money_layout);
		// Item 4 of the denomination list must read 100元, the amount later shown as 100.00 on both
		// the confirm and result screens.
		chooseItem(4);
		assertEquals("100元", text(activity, R.id.money_txt));
		shot(activity, "rech-topup-1");

		Intent confirm = query(activity);
		// Carrier 1 for this 139 number; the confirm screen's title and the result's payee below
		// both follow from it.
		assertEquals(1, confirm.getIntExtra("carrier", 0));
		MobileRecharge1Activity recharge1 = open(MobileRecharge1Activity.class, confirm);
		assertEquals("宁夏移动手机充值", text(recharge1, R.id.title_label));
		assertEquals("\uFFE5100.00", text(recharge1, R.id.amount_txt));
		shot(recharge1, "rech-topup-2");

		click(recharge1, R.id.next_btn);
		RechargeResultActivity result = pay(recharge1);
		assertEquals("支付成功", text(result, R.id.current_status_txt));
		assertEquals("￥100.00", text(result, R.id.amount_txt));
		assertTrue(text(result, R.id.payee_txt).contains("移动"));
		shot(result, "rech-topup-3");
	}

	@Test
	public void aNumberNoCarrierKnowsOpensNothing() throws Exception {
		// Opened directly with no extras and with no provider registered, so the pick below has
		// nothing to answer it.
		MobileRechargeActivity activity = open(MobileRechargeActivity.class, null);
		type(activity, R.id.phone_txt, "13912345678");
		// no contacts provider answers the pick
		pickContact(activity, 1);
		assertEquals("13912345678", text(activity, R.id.phone_txt));
		click(activity, R.id.now_recharge_btn);
		// The click's task must report the region message, and no confirm screen may be started
		// afterwards.
		assertEquals("你输入的手机号为非宁夏地区号", runTask());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
