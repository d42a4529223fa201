/*
 * Lists the goods of one partner, chosen by the "partner" intent extra, with keyword suggestions,
 * filtering and two sortable column headers. Loading runs in an AsyncTaskDialog driven by
 * GoodsTaskListener. initSearchKeywords expects allGoods to be set, then builds the autocomplete
 * suggestions and shows the full list. filterGoods narrows allGoods into filteredGoods. Both sort
 * methods reorder a copy of filteredGoods, so a sort applies to the current filter result. Every
 * list change goes through updateList, which replaces goodsAdapter, and startDetail reads
 * positions from that adapter, so a tap matches the order on screen.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.Goods;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.ui.adapter.GoodsAdapter;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.util.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoodsActivity extends BaseActivity {
    private LinearLayout priceLayout;
    private LinearLayout buyPeopleLayout;
    private TextView priceSortText;
    private TextView buyPeopleSortText;
    private AutoCompleteTextView searchInput;
    ListView listView;

    private GoodsAdapter goodsAdapter;
    String partnerCode;
    /**
     * Used to drop repeated goods and supplier names before they become suggestions.
     */
    private Set<String> keywordSet;
    ArrayAdapter<String> keywordAdapter;

    List<Goods> allGoods,filteredGoods;
    private List<String> keywords;
    boolean priceSortDescending, peopleSortDescending;
    private AsyncTaskDialog loadingDialog;

    boolean dataLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Kept for startDetail, which both routes by it and passes it on to the detail screen.
        partnerCode = intent.getStringExtra("partner");
        setTitle(title);

        priceLayout = (LinearLayout) findViewById(R.id.price_layout);
        buyPeopleLayout = (LinearLayout) findViewById(R.id.buy_people_layout);
        priceSortText = (TextView) findViewById(R.id.price_sort_txt);
        buyPeopleSortText = (TextView) findViewById(R.id.buy_people_sort_txt);

        searchInput = (AutoCompleteTextView) findViewById(R.id.search_txt);
        searchInput.setOnItemClickListener(new GoodsKeywordClickListener(this));
        searchInput.setOnFocusChangeListener(new GoodsFocusChangeListener(this));
        searchInput.addTextChangedListener(new GoodsSearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new GoodsEditorActionListener(this));
        priceLayout.setOnClickListener(new GoodsPriceSortListener(this));
        buyPeopleLayout.setOnClickListener(new GoodsPeopleSortListener(this));

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new GoodsListItemClickListener(this));

        // Starts the first load. loadingDialog is created here, and onResume dereferences it
        // without a null check.
        showLoadingDialog();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads while dataLoaded is still false, unless the load initViews started is running.
        if (!TextUtils.isEmpty(new Preferences(AppUtil.appContext, Preferences.USER)
                .getCurrentUid()) && !dataLoaded && !loadingDialog.isShowing()) {
            showLoadingDialog();
        }
    }

    private void sortByPrice(boolean desc) {
        if (filteredGoods != null) {
            // Sorts a copy, so filteredGoods keeps its filter order and a sort in the other
            // direction starts from the same list. Nothing happens while filteredGoods is null.
            List<Goods> sortedList = new ArrayList<Goods>(filteredGoods);
            Collections.sort(sortedList, new GoodsPriceComparator(this,desc));
            updateList(sortedList);
        }
    }

    // Keeps only goods whose name or supplier contains the keyword.
    final void filterGoods(String keyword) {
        // Does nothing until allGoods has been loaded. Each call starts again from the full list,
        // not from the previous filter result.
        if (allGoods != null) {
            List<Goods> newGoods = new ArrayList<Goods>(allGoods);
            Goods good;
            // Walks backwards so removing index i never shifts an element that is still unchecked.
            // With [A, B, C] and B removed at i=1, A at index 0 is still the next one checked.
            for (int i = newGoods.size() - 1; i >= 0; i--) {
                good = newGoods.get(i);
                // Matching is case-sensitive: keyword "tea" keeps goods named "Green tea" but not
                // those whose only match is supplier "Tea House". An empty keyword keeps
                // everything.
                if (!((good.goods_name != null && good.goods_name.contains(keyword))
                        || (good.suppliers_name != null && good.suppliers_name.contains(keyword)))) {
                    newGoods.remove(i);
                }
            }
            filteredGoods = newGoods;
            updateList(newGoods);
            // Headers go back to neutral because the new list is in filter order, not sorted
            // order.
            resetSortColors();
        }
    }

    private void updateList(List<Goods> goodsList) {
        // A fresh adapter each time. startDetail resolves positions against whichever adapter was
        // set last.
        goodsAdapter = new GoodsAdapter(goodsList, this);
        listView.setAdapter(goodsAdapter);
    }

    final void applyPriceSort(boolean desc) {

        // Marks the price header active and resets the other header's icon before sorting.
        priceLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        buyPeopleLayout.setBackgroundColor(Color.WHITE);
        priceSortText.setTextColor(Color.parseColor("#e4393c"));
        // Only the active header keeps the red text and grey background.
        buyPeopleSortText.setTextColor(Color.BLACK);

        setSortIcon(buyPeopleSortText,R.drawable.sort_default_icon);
        if (desc) {
            setSortIcon(priceSortText,R.drawable.sort_des_icon);
        } else {
            setSortIcon(priceSortText,R.drawable.sort_asc_icon);
        }
        sortByPrice(desc);
    }

    private void setSortIcon(TextView textView, int resourceId) {
        Drawable drawable = getResources().getDrawable(resourceId);
        // Drawables passed to setCompoundDrawables need explicit bounds. Using the intrinsic size
        // keeps the icon at its natural dimensions.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }
    final void applyPeopleSort(boolean desc) {

        buyPeopleLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        priceLayout.setBackgroundColor(Color.WHITE);

        buyPeopleSortText.setTextColor(Color.parseColor("#e4393c"));
        priceSortText.setTextColor(Color.BLACK);

        setSortIcon(priceSortText,R.drawable.sort_default_icon);
        if (desc) {
            setSortIcon(buyPeopleSortText,R.drawable.sort_des_icon);
        } else {
            setSortIcon(buyPeopleSortText,R.drawable.sort_asc_icon);
        }
        sortByPeople(desc);
    }
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        // Uses the window token of the currently focused view. HIDE_NOT_ALWAYS leaves a keyboard
        // that was force-shown.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void sortByPeople(boolean desc) {
        if (filteredGoods != null) {
            // Same copy-then-sort approach as sortByPrice, ordered by GoodsPersonNumComparator.
            List<Goods> sortedList = new ArrayList<Goods>(filteredGoods);
            Collections.sort(sortedList, new GoodsPersonNumComparator(this,desc));
            updateList(sortedList);
        }
    }

    private void showLoadingDialog() {
        // Reuses one dialog across loads, so its listener and message are set only once.
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = new AsyncTaskDialog(this, new GoodsTaskListener(this));
            loadingDialog.setMessage(getString(R.string.search_wait));
            loadingDialog.show();
        }
    }

    final void initSearchKeywords() {
        // Requires allGoods to be non-null, because the size log would throw otherwise.
        Log.i("tag", "size:" + allGoods.size());
        // The set removes repeats, so a supplier offering several goods appears once among the
        // suggestions. The order of keywords follows the set and not the goods list.
        keywordSet = new HashSet<String>();
        for (Goods g : allGoods) {
            keywordSet.add(g.goods_name);
            if (g.suppliers_name != null) {
                keywordSet.add(g.suppliers_name);
            }
        }
        keywords = new ArrayList<String>(keywordSet);
        keywordAdapter = new ArrayAdapter<String>(this,
                R.layout.simple_spinner_item, keywords);
        searchInput.setAdapter(keywordAdapter);

        // Shows the unfiltered list. filteredGoods is not touched here.
        updateList(allGoods);
    }


    private void resetSortColors() {
        priceLayout.setBackgroundColor(Color.WHITE);
        priceSortText.setTextColor(Color.BLACK);
        setSortIcon(priceSortText,R.drawable.sort_default_icon);

        buyPeopleLayout.setBackgroundColor(Color.WHITE);
        buyPeopleSortText.setTextColor(Color.BLACK);
        setSortIcon(buyPeopleSortText, R.drawable.sort_default_icon);
    }

    final void startDetail(int position) {
        Intent intent;
        // The partner code picks the detail screen. Any other code, including null, opens
        // GoodsDetailActivity.
        if ("20".equals(partnerCode)) {
            intent = new Intent(this, TravelDetailActivity.class);
        } else if ("12".equals(partnerCode) || "14".equals(partnerCode)) {
            intent = new Intent(this, HouseKeepingDetailActivity.class);
        } else {
            intent = new Intent(this, GoodsDetailActivity.class);
        }
        // position indexes the adapter's current list, which may be filtered or sorted.
        intent.putExtra("good", (Goods) goodsAdapter.getItem(position));
        intent.putExtra("partner", partnerCode);
        intent.putExtra("title", getTitle().toString());
        startActivity(intent);
    }
}
