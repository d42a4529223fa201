/*
 * Drives the phone-card and game-card screens through the shared Jobs steps, from choosing an
 * amount in a grid to the hand-off to the pay app and the result screen. pick waits until the grid
 * shows exactly the expected labels, because lists load in the background and change with the
 * carrier spinner. It then lets any task dialog close before clicking. texts joins the labels from
 * freshly built adapter views.
 */
package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sollanex.lian.client.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Phone recharge cards (carrier spinner, card grid) and game cards (amount grid), each paid through the pay app. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardPurchaseTest extends Jobs {

	/** Waits for the grid to list the given texts, then picks the one at index. */
	static void pick(GridView grid, int index, String texts) throws Exception {
		until(() -> texts.equals(texts(grid)));
		settle();
		// The adapter's freshly built view is passed as the clicked view, with the index used as
		// both position and id.
		grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
	}

	static String texts(GridView grid) {
		String s = "";
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			s += (i > 0 ? " " : "") + ((TextView) grid.getAdapter().getView(i, null, grid)).getText();
		}
		return s;
	}

	static String status(RechargeResultActivity result) {
		return text(result, R.id.current_status_txt) + " " + text(result, R.id.amount_txt);
	}

	/** A declined install, then a new pick or carrier: the pay app is handed a new order for it. */
	@Test
	public void phoneCardForEachCarrierThroughPayment() throws Exception {
		// Removing the pay app that the Jobs setup installed makes the next button raise an
		// install prompt instead of handing off.
		shadowOf(app().getPackageManager()).removePackage("com.sollanex.tkb.pay");
		RechargeCardActivity activity = open(RechargeCardActivity.class, null);
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		// next stays disabled until an amount is picked.
		assertFalse(activity.findViewById(R.id.next_btn).isEnabled());
		pick(grid, 0, "30元 50元 100元 300元 500元");
		Spinner carriers = (Spinner) activity.findViewById(R.id.recharge_card_type_spinner);
		// Each spinner index loads its own amount list, and each pick waits for that list before
		// clicking.
		carriers.setSelection(2);
		pick(grid, 0, "20元 30元 50元 100元 300元");
		carriers.setSelection(1);
		pick(grid, 1, "30元 50元 100元 200元 500元");
		shot(activity, "rech-card-1");
		click(activity, R.id.next_btn);
		// Declining the prompt leaves the activity open, so the same screen can retry once the app
		// is installed.
		assertEquals("监测到还未安装通卡宝支付服务，是否立即安装？", answer(DialogInterface.BUTTON_NEGATIVE));

		installPayApp(18);
		pick(grid, 4, "30元 50元 100元 200元 500元");
		click(activity, R.id.next_btn);
		// Index 4 is 500元, stored as 50000, so the order amount is in hundredths of a yuan.
		assertEquals("50000", order(handOff()).getString("money"));
		carriers.setSelection(2);
		until(() -> texts(grid).startsWith("20元"));
		click(activity, R.id.next_btn);
		// pay acts as the pay app against the test server and returns the opened result screen.
		RechargeResultActivity result = pay(activity);
		assertEquals("支付成功 ￥300.00", status(result));
		shot(result, "rech-card-2");
	}

	@Test
	public void gameCardThroughPayment() throws Exception {
		GameCardActivity cards = open(GameCardActivity.class, null);
		shot(cards, "rech-game-0");
		click(cards, R.id.ic_900);
		GameCard1Activity activity = next(GameCard1Activity.class);
		// The game-card tile opens its amount screen with the card's name shown.
		assertEquals("九百一卡通", text(activity, R.id.card_name_txt));
		pick((GridView) activity.findViewById(R.id.gridView), 3, "5 10 15 30 50 100");
		shot(activity, "rech-game-1");

		click(activity, R.id.next_btn);
		// Index 3 of the amounts is 30, sent as 3000 in hundredths.
		assertEquals("3000", order(handOff()).getString("money"));
		// A second pick of 50 and another next press hand off a new order, and that order is the
		// one paid.
		pick((GridView) activity.findViewById(R.id.gridView), 4, "5 10 15 30 50 100");
		click(activity, R.id.next_btn);
		RechargeResultActivity result = pay(activity);
		assertEquals("支付成功 ￥50.00", status(result));
		assertEquals("游戏点卡-九百一卡通", text(result.findViewById(R.id.head_layout), R.id.name_txt));
	}
}
