/*
 * Opens the combo picker for a number and checks that the tab toggles and the view pager follow
 * each other both ways. It then expands the first combo on the first page and follows next into
 * the input form, where the opening amount is changed through a list dialog. page waits a second
 * so the pager has attached the fragment, then finds it by the "android:switcher:<pager
 * id>:<position>" tag that FragmentPagerAdapter gives its pages.
 */
package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.ComboInfo;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Tariff combos of a picked number: a tab and a page per group, one combo checked, then the card-opening amount. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComboTest extends Jobs {

	static View page(MobilePickComboActivity activity, int position) {
		idle(1000);
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
	}

	@Test
	public void pickComboThenOpeningAmount() throws Exception {
		Intent intent = new Intent().putExtra("EXTRA_NUMBER", "13900000001");
		MobilePickComboActivity activity = open(MobilePickComboActivity.class, intent);
		// There are three tab children but the toggles used sit at 0 and 2, and the one at 2
		// selects page 1.
		until(() -> activity.tabContainer.getChildCount() == 3);
		settle();
		ToggleButton first = (ToggleButton) activity.tabContainer.getChildAt(0), second = (ToggleButton) activity.tabContainer.getChildAt(2);
		assertTrue(first.isChecked());
		// Clicking a toggle moves the pager, and the next lines move the pager and expect the
		// toggles to follow.
		second.performClick();
		assertEquals(1, activity.viewPager.getCurrentItem());
		assertFalse(first.isChecked());
		activity.viewPager.setCurrentItem(0, false);
		assertTrue(first.isChecked() && !second.isChecked());

		View page = page(activity, 0);
		ExpandableListView groups = (ExpandableListView) page.findViewById(R.id.listview);
		// Each combo of the first group becomes one expandable group on page 0.
		assertEquals(activity.combos.get(0).combos.size(), groups.getExpandableListAdapter().getGroupCount());
		// next stays disabled until a combo is chosen. Clicking the first group expands it and
		// chooses it.
		assertFalse(page.findViewById(R.id.next).isEnabled());
		groups.performItemClick(groups.getChildAt(0), 0, 0);
		assertTrue(groups.isGroupExpanded(0));
		shot(activity, "rech-combo-1");
		page.findViewById(R.id.next).performClick();

		Intent input = nextStarted();
		ComboInfo combo = input.getParcelableExtra("EXTRA_COMBO");
		// The chosen combo travels as a Parcelable extra and must be the first combo of the first
		// group.
		assertEquals(activity.combos.get(0).combos.get(0).code, combo.code);
		MobilePickInputActivity form = open(MobilePickInputActivity.class, input);
		TextView amount = (TextView) form.findViewById(R.id.amount);
		// ¥50 is the amount the form starts with. Entry 1 of the dialog changes it to 100.
		until(() -> amount.getText().toString().equals("¥50"));
		settle();
		amount.performClick();
		chooseItem(1);
		assertEquals("100", form.getAmount());
		shot(form, "rech-combo-2");
	}
}
