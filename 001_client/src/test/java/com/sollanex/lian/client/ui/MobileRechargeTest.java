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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.sollanex.lian.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Mobile top-up from the home tile: number from the contacts, denomination, carrier query, confirm, order, pay, result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MobileRechargeTest extends RechargeFlow {

	/** Contact 1 has one number, contact 2 has two. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			if (uri.getPath().startsWith("/contacts/")) {
				MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
				c.addRow(new Object[] {uri.getLastPathSegment(), "联系人"});
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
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

	static void pickContact(MobileRechargeActivity activity, int id) {
		click(activity, R.id.phone_image);
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "" + id)));
	}

	/** Queries the number's carrier and returns the confirm screen it opens. */
	static Intent query(MobileRechargeActivity activity) throws Exception {
		click(activity, R.id.now_recharge_btn);
		Intent next = nextStarted(activity);
		settle();
		return next;
	}

	@Test
	public void topUpFromContactsThroughPayment() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle(0);
		((GridView) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.pager)).getChildAt(0)).getChildAt(0)).performItemClick(null, 0, 0);
		MobileRechargeActivity activity = Robolectric.buildActivity(MobileRechargeActivity.class, nextStarted(home)).setup().get();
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
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("13900000001", phone.getText().toString());

		click(activity, R.id.money_layout);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertEquals("100元", ((TextView) activity.findViewById(R.id.money_txt)).getText().toString());
		shot(activity, "rech-topup-1");

		Intent confirm = query(activity);
		assertEquals(1, confirm.getIntExtra("carrier", 0));
		MobileRecharge1Activity recharge1 = Robolectric.buildActivity(MobileRecharge1Activity.class, confirm).setup().get();
		assertEquals("宁夏移动手机充值", ((TextView) recharge1.findViewById(R.id.title_label)).getText().toString());
		assertEquals("\uFFE5100.00", ((TextView) recharge1.findViewById(R.id.amount_txt)).getText().toString());
		shot(recharge1, "rech-topup-2");

		click(recharge1, R.id.next_btn);
		RechargeResultActivity result = pay(recharge1);
		assertEquals("支付成功", ((TextView) result.findViewById(R.id.current_status_txt)).getText().toString());
		assertEquals("￥100.00", ((TextView) result.findViewById(R.id.amount_txt)).getText().toString());
		assertTrue(((TextView) result.findViewById(R.id.payee_txt)).getText().toString().contains("移动"));
		shot(result, "rech-topup-3");
	}

	@Test
	public void aNumberNoCarrierKnowsOpensNothing() throws Exception {
		MobileRechargeActivity activity = Robolectric.buildActivity(MobileRechargeActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.phone_txt)).setText("13912345678");
		click(activity, R.id.now_recharge_btn);
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_textview);
		waitUntil(() -> message.getText().toString().equals("你输入的手机号为非宁夏地区号"));
		settle();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
