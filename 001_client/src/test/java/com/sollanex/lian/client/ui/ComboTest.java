package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.ComboInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Tariff combos of a picked number: a tab and a page per group, one combo checked, then the card-opening amount. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComboTest extends RechargeFlow {

	static View page(MobilePickComboActivity activity, int position) {
		idle(1000);
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
	}

	@Test
	public void pickComboThenOpeningAmount() throws Exception {
		Intent intent = new Intent().putExtra("EXTRA_NUMBER", "13900000001");
		MobilePickComboActivity activity = Robolectric.buildActivity(MobilePickComboActivity.class, intent).setup().get();
		waitUntil(() -> activity.tabContainer.getChildCount() == 3);
		settle();
		ToggleButton first = (ToggleButton) activity.tabContainer.getChildAt(0), second = (ToggleButton) activity.tabContainer.getChildAt(2);
		assertTrue(first.isChecked());
		second.performClick();
		assertEquals(1, activity.viewPager.getCurrentItem());
		assertFalse(first.isChecked());
		activity.viewPager.setCurrentItem(0, false);
		assertTrue(first.isChecked() && !second.isChecked());

		View page = page(activity, 0);
		ExpandableListView groups = (ExpandableListView) page.findViewById(R.id.listview);
		assertEquals(activity.combos.get(0).combos.size(), groups.getExpandableListAdapter().getGroupCount());
		assertFalse(page.findViewById(R.id.next).isEnabled());
		groups.performItemClick(groups.getChildAt(0), 0, 0);
		assertTrue(groups.isGroupExpanded(0));
		shot(activity, "rech-combo-1");
		page.findViewById(R.id.next).performClick();

		Intent input = nextStarted(activity);
		ComboInfo combo = input.getParcelableExtra("EXTRA_COMBO");
		assertEquals(activity.combos.get(0).combos.get(0).code, combo.code);
		MobilePickInputActivity form = Robolectric.buildActivity(MobilePickInputActivity.class, input).setup().get();
		TextView amount = (TextView) form.findViewById(R.id.amount);
		waitUntil(() -> amount.getText().toString().equals("¥50"));
		settle();
		amount.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("100", form.getAmount());
		shot(form, "rech-combo-2");
	}
}
