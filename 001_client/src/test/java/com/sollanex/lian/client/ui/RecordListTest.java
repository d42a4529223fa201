/*
 * Drives the record list against the server's two orders, PAID and UNPAID. open() and rows() wait
 * for records before reading the adapter. filter() and date() set the popup filters and the date
 * range, and longPress() replays a press with raw touch events. One test filters, reorders,
 * cancels a swipe delete, deletes by long press and pays the unpaid order again from its detail.
 * The other stops the server before confirming a delete and expects the row kept.
 */
package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.mobeta.android.dslv.DragSortListView;
import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.TransactionRecord;
import com.sollanex.standin.StandInServer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The record list: dates, filters, drag, delete by swipe and long press, detail, paying an unpaid order again. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordListTest extends Jobs {
	static final String PAID = "201301010930000001", UNPAID = "201301020930000002";

	static RecordListActivity open() throws Exception {
		RecordListActivity activity = open(RecordListActivity.class, null);
		// Waits for the start query's records so the adapter is never read while still empty.
		until(() -> activity.records != null);
		settle();
		return activity;
	}

	/** The serial numbers the list shows, in its order, after the query the action starts. */
	static String rows(RecordListActivity activity, Runnable action) throws Exception {
		// A null action reads the list as it stands; this is used after local reorders and
		// deletes, where no query runs.
		if (action != null) {
			action.run();
			until(() -> activity.records != null);
			settle();
		}
		String s = "";
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			// Serial numbers are joined by single spaces, so an empty adapter yields "", as the
			// business-type-6 filter expects.
			s += (i > 0 ? " " : "") + ((TransactionRecord) activity.adapter.getItem(i)).serial_number;
		}
		return s;
	}

	static void filter(RecordListActivity activity, int list, int position) {
		((android.widget.CheckBox) activity.findViewById(R.id.filter_cb)).setChecked(true);
		// Checking the filter box opens a popup window, and the lists are found in that popup's
		// content. The click passes its position as the id too.
		ListView items = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(list);
		items.performItemClick(null, position, position);
	}

	static void date(RecordListActivity activity, int id, int day) throws Exception {
		// Month 0 is January, so days 1 and 2 fall on the first two days of 2013.
		click(activity, id);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2013, 0, day);
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	/** A long press on the row as the finger does it: down, hold, up. */
	static void longPress(ListView list, int position) {
		View row = list.getChildAt(position);
		// The touch point is 10 pixels into the row and halfway down it.
		float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The hold lasts the system long-press timeout plus 200 ms before the up event, so the
		// press counts as long.
		idle(ViewConfiguration.getLongPressTimeout() + 200);
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle(0);
	}

	@Test
	public void browseFilterReorderDeleteAndPayAgain() throws Exception {
		RecordListActivity activity = open();
		// Exactly one dialog shown since opening means the start ran a single query.
		assertEquals("one query on start", 1, ShadowDialog.getShownDialogs().size());
		assertEquals(PAID + " " + UNPAID, rows(activity, null));
		assertEquals(UNPAID, rows(activity, () -> filter(activity, R.id.record_state_list, 1)));
		// Business type 6 matches neither order, so the list is empty; type 1 brings both back.
		assertEquals("", rows(activity, () -> filter(activity, R.id.record_busi_list, 6)));
		assertEquals(PAID + " " + UNPAID, rows(activity, () -> filter(activity, R.id.record_busi_list, 1)));
		date(activity, R.id.start_txt, 1);
		date(activity, R.id.end_txt, 1);
		// Start and end both on day 1 keep only PAID; widening the end to day 2 brings UNPAID
		// back.
		assertEquals(PAID, rows(activity, () -> click(activity, R.id.search_btn)));
		date(activity, R.id.end_txt, 2);
		assertEquals(PAID + " " + UNPAID, rows(activity, () -> click(activity, R.id.search_btn)));
		shot(activity, "rech-records-1");

		DragSortListView list = (DragSortListView) activity.findViewById(R.id.listview);
		// Moving row 0 to 1 only reorders locally, so the rows are read without a new query.
		list.moveItem(0, 1);
		assertEquals(UNPAID + " " + PAID, rows(activity, null));
		list.removeItem(0);
		idle(1000);
		// The negative answer to the delete prompt must put the removed row back in its reordered
		// place.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(UNPAID + " " + PAID, rows(activity, null));

		idle(0);
		longPress(list, 1);
		// The long press must only ask to delete; it must not also count as a click that opens the
		// detail.
		assertNull("a long press opens no detail", shadowOf(activity).getNextStartedActivity());
		answer(AlertDialog.BUTTON_POSITIVE);
		// The delete is done once the server no longer has the paid order.
		until(() -> server.order(PAID) == null);
		settle();
		assertEquals(UNPAID, rows(activity, null));

		idle(0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		RecordDetailActivity record = next(RecordDetailActivity.class);
		// Only the unpaid order is left, so its detail must offer paying again. Paying carries
		// that order's number to the result.
		assertEquals(View.VISIBLE, record.findViewById(R.id.again_pay).getVisibility());
		shot(record, "rech-records-2");
		click(record, R.id.again_pay);
		assertEquals(UNPAID, text(pay(record), R.id.order_num_txt));
	}

	@Test
	public void aFailedDeleteKeepsTheRow() throws Exception {
		RecordListActivity activity = open();
		idle(0);
		((DragSortListView) activity.findViewById(R.id.listview)).removeItem(0);
		idle(1000);
		// With the server stopped, the confirmed delete fails, and both orders must still be
		// listed once the next dialog shows.
		StandInServer.stop();
		answer(AlertDialog.BUTTON_POSITIVE);
		until(() -> ShadowDialog.getLatestDialog().isShowing());
		settle();
		assertEquals(PAID + " " + UNPAID, rows(activity, null));
	}
}
