/*
 * Loads phones through an AsyncTaskDialog driven by MobileBuyTaskListener and shows them through a
 * MobileInfoAdapter that is rebuilt on each change. A search keyword narrows allMobiles into
 * filteredMobiles. The price and buyer-count headers sort a copy of filteredMobiles, and each
 * click flips that header's direction. A result from FilterMobileActivity replaces filterInfo and
 * starts a new load, and onResume uses dataLoaded and the dialog's state to decide whether a load
 * still has to run.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.MobileFilterInfo;
import com.sollanex.lian.client.beans.MobileInfo;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.ui.adapter.MobileInfoAdapter;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.util.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the phones for sale that match filterInfo, the filter chosen on FilterMobileActivity. Search
 * narrows the list by name, and the two headers sort the narrowed list by price or by buyer count.
 */
public class MobileBuyActivity extends BaseActivity {
    private LinearLayout priceLayout;
    private LinearLayout buyPeopleLayout;
    private TextView priceSortText;
    private TextView buyPeopleSortText;
    private AutoCompleteTextView searchInput;
    private ListView listView;

    private MobileInfoAdapter mobileAdapter;
    ArrayAdapter<String> keywordAdapter;

    /**
     * allMobiles is the last load; filteredMobiles is set by filterMobiles and is the list the
     * sort headers reorder.
     */
    List<MobileInfo> allMobiles, filteredMobiles;
    /**
     * The current direction for each header. It is flipped before each sort, so starting from
     * false the first click sorts descending.
     */
    boolean priceSortDescending, peopleSortDescending;
    MobileFilterInfo filterInfo;
    private AsyncTaskDialog loadingDialog;

    /**
     * Cleared whenever a new filter arrives; onResume only starts a load while it is false.
     */
    boolean dataLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_buy;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.mobile_buy);

        priceLayout = (LinearLayout) findViewById(R.id.price_layout);
        buyPeopleLayout = (LinearLayout) findViewById(R.id.buy_people_layout);
        priceSortText = (TextView) findViewById(R.id.price_sort_txt);
        buyPeopleSortText = (TextView) findViewById(R.id.buy_people_sort_txt);

        searchInput = (AutoCompleteTextView) findViewById(R.id.search_txt);
        searchInput.setOnItemClickListener(new MobileBuyKeywordClickListener(this));
        searchInput.setOnFocusChangeListener(new MobileBuyFocusChangeListener(this));
        searchInput.setOnEditorActionListener(new MobileBuyEditorActionListener(this));
        priceLayout.setOnClickListener(new MobileBuyPriceSortListener(this));
        buyPeopleLayout.setOnClickListener(new MobileBuyPeopleSortListener(this));
        findViewById(R.id.filter_btn).setOnClickListener(new MobileBuyFilterClickListener(this));

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new MobileBuyListItemClickListener(this));

        // The first load starts as soon as the views exist.
        showLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads after a login that the first load asked for, unless a load is running.
        if (!TextUtils.isEmpty(new Preferences(AppUtil.appContext, Preferences.USER)
                .getCurrentUid()) && !dataLoaded && !loadingDialog.isShowing()) {
            showLoadingDialog();
        }
    }

    /**
     * Opens the filter screen with the current filter; its result comes back in onActivityResult.
     */
    final void openFilter() {
        Intent intent = new Intent(this, FilterMobileActivity.class);
        intent.putExtra("EXTRA_DATA", filterInfo);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned filter clears dataLoaded and reloads at once; any other result goes to the
        // parent class.
        if (resultCode == RESULT_OK) {
            // The filter comes back under "filter_info", not under the "EXTRA_DATA" key used to
            // send it.
            filterInfo = (MobileFilterInfo) data.getSerializableExtra("filter_info");
            dataLoaded = false;
            showLoadingDialog();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showLoadingDialog() {
        // One dialog is created and then reused, so onResume can ask it whether a load is showing.
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = new AsyncTaskDialog(this, new MobileBuyTaskListener(this));
            loadingDialog.setMessage(getString(R.string.search_wait));
            loadingDialog.show();
        }
    }

    // Keeps only phones whose name contains the keyword; an empty keyword keeps everything.
    final void filterMobiles(String keyword) {
        if (allMobiles != null) {
            List<MobileInfo> newMobiles = new ArrayList<MobileInfo>();
            for (MobileInfo mobile : allMobiles) {
                // Matching is a case-sensitive substring test, and phones with a null name are
                // never kept.
                if (mobile.product_name != null && mobile.product_name.contains(keyword)) {
                    newMobiles.add(mobile);
                }
            }
            filteredMobiles = newMobiles;
            updateList(newMobiles);
            // The new list is unsorted, so both headers go back to their default look.
            resetSortColors();
        }
    }

    private void updateList(List<MobileInfo> mobiles) {
        // A new adapter each time, so mobileAdapter always holds what the list shows, which
        // openDetail relies on.
        mobileAdapter = new MobileInfoAdapter(mobiles, this);
        listView.setAdapter(mobileAdapter);
    }

    final void applyPriceSort(boolean desc) {
        // The price header gets the active style, and MobileBuyPriceComparator sorts in the given
        // direction.
        applySort(priceLayout, priceSortText, buyPeopleLayout, buyPeopleSortText, desc,
                new MobileBuyPriceComparator(this, desc));
    }

    final void applyPeopleSort(boolean desc) {
        applySort(buyPeopleLayout, buyPeopleSortText, priceLayout, priceSortText, desc,
                new MobileBuyPersonNumComparator(this, desc));
    }

    // The header sorted by turns grey with red text and its arrow; the other one gets the default look.
    private void applySort(LinearLayout layout, TextView sortText, LinearLayout otherLayout,
            TextView otherSortText, boolean desc, Comparator comparator) {
        layout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        otherLayout.setBackgroundColor(Color.WHITE);
        sortText.setTextColor(Color.parseColor("#e4393c"));
        otherSortText.setTextColor(Color.BLACK);

        setSortIcon(otherSortText, R.drawable.sort_default_icon);
        setSortIcon(sortText, desc ? R.drawable.sort_des_icon : R.drawable.sort_asc_icon);
        if (filteredMobiles != null) {
            // Sorting a copy leaves filteredMobiles in search order, so switching headers starts
            // from the same list.
            List<MobileInfo> sortedList = new ArrayList<MobileInfo>(filteredMobiles);
            Collections.sort(sortedList, comparator);
            updateList(sortedList);
        }
    }

    private void setSortIcon(TextView textView, int resourceId) {
        Drawable drawable = getResources().getDrawable(resourceId);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its intrinsic
        // size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    private void resetSortColors() {
        priceLayout.setBackgroundColor(Color.WHITE);
        priceSortText.setTextColor(Color.BLACK);
        setSortIcon(priceSortText, R.drawable.sort_default_icon);

        buyPeopleLayout.setBackgroundColor(Color.WHITE);
        buyPeopleSortText.setTextColor(Color.BLACK);
        setSortIcon(buyPeopleSortText, R.drawable.sort_default_icon);
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        // Needs a focused view, because getCurrentFocus returns null when there is none.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Suggestions are the phone names without duplicates. The full list of the new load is shown
     * afterwards, unsorted.
     */
    final void initSearchKeywords() {
        // A HashSet drops repeated names, so the order of suggestions is not tied to the order of
        // the list.
        Set<String> keywordSet = new HashSet<String>();
        for (MobileInfo mobile : allMobiles) {
            keywordSet.add(mobile.product_name);
        }
        keywordAdapter = new ArrayAdapter<String>(this,
                R.layout.simple_spinner_item, new ArrayList<String>(keywordSet));
        searchInput.setAdapter(keywordAdapter);

        updateList(allMobiles);
        resetSortColors();
        // The empty view is attached here, so it can appear only after this method has run.
        listView.setEmptyView(findViewById(R.id.empty_view2));
    }

    final void openDetail(int position) {
        // Position refers to the list currently displayed, which may be filtered or sorted.
        Intent intent = new Intent(this, MobileDetailActivity.class);
        // Example: after a price sort, position 0 is the first phone in the sorted copy, not the
        // first in allMobiles.
        intent.putExtra("mobile", (MobileInfo) mobileAdapter.getItem(position));
        startActivity(intent);
    }
}
