/*
 * Shows the user's transaction records in a drag-sort list. The user can filter them by a date
 * range and a popup of options, reorder them by dragging, delete one by flinging its row and
 * confirming, and open a detail screen by tapping. Loading always goes through reload, which
 * empties the list and shows a wait dialog whose task is a RecordListQueryCallback. onResume calls
 * reload whenever a uid is stored and the loading flag is clear. The listener classes are all
 * constructed with this activity, and initViews must run first because it creates the views and
 * the TransactionService that later steps use.
 */
package com.sollanex.lian.client.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.TransactionRecord;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.manager.TransactionService;
import com.sollanex.lian.client.ui.adapter.TransactionRecordAdapter;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.RecordPopup;
import com.sollanex.lian.client.util.AppUtil;
import com.sollanex.lian.client.util.DateUtil;
import com.sollanex.lian.client.util.ObjectSerializer;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordListActivity extends BaseActivity implements DragSortListView.DropListener, DragSortListView.RemoveListener {

    /**
     * Business type codes. "26" is the one code for which openRecordDetail opens
     * SocialRepairPayActivity instead of RecordDetailActivity.
     */
    String[] busiTypes = new String[] {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "26"};

    String[] filterOptions = {"", "1", "2", "0", "3", "4"};

    private DragSortListView listView;
    TransactionRecordAdapter adapter;
    List<TransactionRecord> records;
    TransactionService recordManager;
    int statusIndex;
    int busiTypeIndex;
    /**
     * Read by onResume. While it is true, resuming the screen does not start another reload.
     */
    boolean loading;

    TextView startText;
    TextView endText;
    private ImageButton searchButton;
    CheckBox filterCheckBox;
    private RecordPopup searchFilter;

    private AsyncTaskDialog waitDialog;

    /**
     * Opens a date picker that starts on the date already in the field, or on today when the field
     * is empty. The field text must match DateUtil.datePattern. RecordListDateSetListener writes
     * the chosen date back to the same field.
     */
    void showDatePicker(final TextView textView) {
        String dateString = textView.getText().toString();
        Calendar c = Calendar.getInstance();
        if (!TextUtils.isEmpty(dateString)) {
            c.setTime(DateUtil.parseDate(dateString, DateUtil.datePattern));
        }
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects, so the month
        // is passed without adjustment.
        DatePickerDialog dialog = new DatePickerDialog(this, new RecordListDateSetListener(this, textView), c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(textView.getHint());
        dialog.show();
    }

    /**
     * Confirms a delete. The positive button goes to RecordDeleteConfirmListener with the record.
     * The negative button goes to RecordListRefreshClickListener.
     */
    void confirmDelete(final TransactionRecord record) {
        new AlertDialog.Builder(this).setTitle(this.getTitle()).setMessage("确定要删除吗?").setPositiveButton("确定", new RecordDeleteConfirmListener(this, record))
                .setNegativeButton("取消", new RecordListRefreshClickListener(this)).show();
    }

    /**
     * Builds a new adapter on every call, so remove and drop always work on the list shown last.
     */
    void showRecords(List<TransactionRecord> list) {
        adapter = new TransactionRecordAdapter(this, list);
        listView.setAdapter(adapter);

    }

    /**
     * Runs RecordDeleteCallback in a dialog that cannot be cancelled, so the user cannot leave
     * while the delete is in progress.
     */
    void deleteRecord(final TransactionRecord record) {
        AsyncTaskDialog dialog = new AsyncTaskDialog(this, new RecordDeleteCallback(this, record));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Records of type "26" open SocialRepairPayActivity with a serialized map whose "busitype" is
     * "record", which that screen uses to show its read-only layout. All other records pass their
     * fields as plain extras to RecordDetailActivity.
     */
    final void openRecordDetail(TransactionRecord record) {
        if ("26".equals(record.busitype)) {
            Map<String, String> data = new HashMap<String, String>();
            data.put("busitype", "record");
            String[] keys = new String[] {"险种代码", "客户姓名", "经办机构", "参保人员ID", "缴费金额", "手机号", "交易日期", "流水号", "身份证号", "操作类型", "缴费标准"};
            // The pipe has to be escaped because split takes a regex. The limit -1 keeps trailing
            // empty fields, so "a|b||" yields 4 parts, not 2.
            String[] fields = record.extension.split("\\|", -1);
            // The 11 fields are paired with the 11 keys by position only when the split yields
            // exactly 11 parts. Otherwise none of those keys are added to the map.
            if (fields.length == 11) {
                for (int i = 0; i < keys.length; i++) {
                    data.put(keys[i], fields[i]);
                }
            }
            // Cleared before the detail screen opens, so values from an earlier payment flow are
            // not held in the shared map.
            SharedParams.params.clear();
            Intent intent = new Intent();
            data.put("pay_state", record.pay_state);
            data.put("time", record.time);
            data.put("order_num", record.serial_number);
            intent.putExtra("data", ObjectSerializer.serialize(data));
            intent.putParcelableArrayListExtra("list", record.list);
            intent.setClass(this, SocialRepairPayActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, RecordDetailActivity.class);
            intent.putParcelableArrayListExtra("list", record.list);
            intent.putExtra("bank_name", record.bank_name);
            intent.putExtra("goods_summary", record.goods_name);
            intent.putExtra("time", record.time);
            intent.putExtra("order_num", record.serial_number);
            // Float.valueOf throws NumberFormatException if the amount text is not a number.
            intent.putExtra("amount", Float.valueOf(record.amount));
            intent.putExtra("pay_state", record.pay_state);
            startActivity(intent);
        }

    }

    /**
     * Sets records to null and shows an empty adapter first, so old rows disappear before the new
     * query starts. A fresh wait dialog is built on every reload.
     */
    final void reload() {
        records = null;
        showRecords(null);
        initWaitDialog();
        waitDialog.show();
    }


    /**
     * Builds the filter popup anchored to the filter checkbox and shows it at offset (0, 30).
     * Dismissing the popup and choosing a filter each go to their own listener class.
     */
    final void initFilter() {
        searchFilter = new RecordPopup(filterCheckBox, this);
        searchFilter.setOnDismissListener(new RecordListPopupDismissListener(this));
        searchFilter.setOnFilterListener(new RecordListSelectionListener(this));
        searchFilter.showAt(0, 30);
    }

    private void initWaitDialog() {
        waitDialog = new AsyncTaskDialog(this, new RecordListQueryCallback(this));
        waitDialog.setMessage(getString(R.string.search_wait));
    }

    /**
     * searchFilter stays null until initFilter has run, hence the null check.
     */
    final void dismissFilter() {
        if (searchFilter != null) {
            searchFilter.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    /**
     * The controller starts a drag from the view with id divider01 and removes a row when it is
     * flung. The same object is also set as the list's touch listener in initViews.
     */
    public DragSortController createFloatViewManager(DragSortListView listView) {
        DragSortController result = new DragSortController(listView);
        result.setRemoveEnabled(true);
        result.setSortEnabled(true);
        result.setDragHandleId(R.id.divider01);
        result.setRemoveMode(DragSortController.FLING_REMOVE);
        result.setDragInitMode(DragSortController.ON_DRAG);
        return result;
    }

    // Swipe-to-remove: ask before deleting the record
    @Override
    public void remove(int which) {
        // which is an adapter position. The row is not removed here; removal happens only through
        // the confirm dialog.
        TransactionRecord record = adapter.getItem(which);
        confirmDelete(record);
    }

    // Drag-and-drop: move the record to its new position
    @Override
    public void drop(int from, int to) {
        // Dropping in place does nothing. Otherwise the item is moved within the adapter. For
        // example, with [A, B, C], drop(0, 2) removes A to give [B, C] and then inserts it at 2,
        // giving [B, C, A].
        if (from != to) {
            TransactionRecord item = adapter.getItem(from);
            adapter.remove(item);
            adapter.insert(item, to);
        }
    }

    @Override
    protected void initViews() {
        recordManager = new TransactionService();
        listView = (DragSortListView)findViewById(R.id.listview);
        startText = (TextView)findViewById(R.id.start_txt);
        endText = (TextView)findViewById(R.id.end_txt);
        searchButton = (ImageButton)findViewById(R.id.search_btn);
        filterCheckBox = (CheckBox)findViewById(R.id.filter_cb);
        filterCheckBox.setOnCheckedChangeListener(new RecordListCheckListener(this));

        // One listener instance serves the start date, end date and search button.
        RecordListClickListener dateClickListener = new RecordListClickListener(this);
        startText.setOnClickListener(dateClickListener);
        endText.setOnClickListener(dateClickListener);
        searchButton.setOnClickListener(dateClickListener);
        DragSortController controller = createFloatViewManager(listView);
        listView.setFloatViewManager(controller);
        listView.setOnTouchListener(controller);
        listView.setDragEnabled(true);

        listView.setDropListener(this);
        listView.setRemoveListener(this);

        listView.setOnItemClickListener(new RecordListItemClickListener(this));

        listView.setOnItemLongClickListener(new RecordListItemLongClickListener(this));
        // The first load runs in onResume, once every listener is attached.
    }

    /**
     * Checks the range only when both fields hold text, so an open-ended range passes. Both texts
     * must parse with DateUtil.datePattern.
     */
    protected boolean validateDateRange() {
        boolean result = true;
        String startDate = startText.getText().toString().trim();
        String endDate = endText.getText().toString().trim();
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            Date startDateObj = DateUtil.parseDate(startDate, DateUtil.datePattern);
            Date endDateObj = DateUtil.parseDate(endDate, DateUtil.datePattern);
            // after is strict, so equal start and end dates are accepted as a one-day range.
            if (startDateObj.after(endDateObj)) {
                showMessage("起始时间不能大于结束时间");
                result = false;
            }
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press goes home. Key-repeat events fall through to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            goHome();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        final Preferences pref = new Preferences(AppUtil.appContext, Preferences.USER);
        String uid = pref.getCurrentUid();
        // Runs on every resume, including a return from a detail screen, so the list is queried
        // again each time.
        if (!TextUtils.isEmpty(uid) && !loading) {
            reload();
        }
    }
}
