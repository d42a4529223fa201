package com.sollanex.lian.client.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.PhoneCombo;
import com.sollanex.lian.client.manager.ComboManager;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;

import java.util.List;

/**
 * Loads the combos on offer for the picked number ("EXTRA_NUMBER") and shows one tab and one page
 * per combo group. ComboLoadTask builds the tabs and the pager.
 */
public class MobilePickComboActivity extends BaseFragmentActivity {

    LinearLayout tabContainer;

    ViewPager viewPager;

    List<PhoneCombo> combos;

    ComboManager comboManager = new ComboManager();

    String phoneNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_pick_combo;
    }

    @Override
    protected void initViews() {
        phoneNumber = getIntent().getStringExtra("EXTRA_NUMBER");
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        AsyncTaskDialog dialog = new AsyncTaskDialog(this, new ComboLoadTask(this));
        dialog.setMessage(getString(R.string.search_wait));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Tabs share the row equally.
     */
    LinearLayout.LayoutParams createTabLayoutParams() {
        return new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
    }

    LinearLayout.LayoutParams createDividerLayoutParams() {
        return new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
    }

    /**
     * A divider sits between two tabs, so tab i is child 2 * i. Checking it moves the pager
     * through ComboCheckedChangeListener.
     */
    void selectTab(int index) {
        ((ToggleButton) tabContainer.getChildAt(index * 2)).setChecked(true);
    }

    /**
     * Read back by MobilePickComboFragment.onResume.
     */
    Bundle createArguments(PhoneCombo combo) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_COMBO", combo);
        args.putString("EXTRA_NUMBER", phoneNumber);
        return args;
    }
}
