/*
 * Checks that a REQUEST carrying no order number makes the loading screen show the seqno_is_null
 * message, and that its OK button closes the screen. The runner is used directly, so no server is
 * started here.
 */
package com.sollanex.tkb.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.sollanex.tkb.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	@Test
	public void requestWithoutSeqNoShowsErrorAndCloses() {
		// The intent has no extras at all, so EXTRA_SEQNO is missing.
		Intent intent = new Intent("com.sollanex.tkb.client.action.REQUEST");
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		TextView message = (TextView) dialog.findViewById(android.R.id.message);
		assertEquals(activity.getString(R.string.seqno_is_null), message.getText().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the click queued before the test checks that the screen is
		// finishing.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
