/*
 * Follows the start of a payment: the client's REQUEST opens the loading screen, which runs its
 * update check and then starts the bank grid with the order number. Both screens are saved as
 * pictures, drawn in Robolectric's native graphics mode.
 */
package com.sollanex.tkb.pay.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.sollanex.standin.Screens;
import com.sollanex.tkb.pay.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The pay app's start (README): the client's REQUEST intent, the update check, then the bank grid. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayStartTest extends PayJobs {

	@Test
	public void requestOpensTheBankGrid() throws Exception {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, request()).setup().visible().get();
		Screens.save(loading, "pay-1-loading");

		// Polls until the update check has finished and the grid has been started.
		Intent banks = nextStarted(loading);
		assertEquals(SEQNO, banks.getStringExtra(BaseActivity.EXTRA_SEQNO));
		BanksActivity grid = Robolectric.buildActivity(BanksActivity.class, banks).setup().visible().get();
		// Without a channel flag, the grid holds two entries.
		assertEquals(2, ((GridView) grid.findViewById(R.id.gridview)).getAdapter().getCount());
		Screens.save(grid, "pay-2-banks");
	}
}
