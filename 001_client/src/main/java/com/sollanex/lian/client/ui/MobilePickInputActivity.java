/*
 * Collects a customer's details for a combo order on the chosen number and submits them through
 * ComboManager using the inherited submitRepeat flow. The details are two ID card photos, name, ID
 * number, address, contact phone, remark, city, the checked services and an amount. initViews
 * reads the combo and number from the intent, then runs InputLoadTask behind a loading dialog that
 * cannot be cancelled. Photos come through the image picker callbacks: getCaptureFile and
 * getOutputFile give fixed files for index 0 (front) and 1 (back), and onImageReady stores the
 * result and shows a preview. Next validates the fields in a fixed order and only then calls
 * submitRepeat, whose getRequestData reads every field at that moment.
 */
package com.sollanex.lian.client.ui;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.ComboInfo;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.ComboManager;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.util.IdCardValidator;
import com.sollanex.lian.client.util.ServerConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MobilePickInputActivity extends ImagePickerActivity {
    private EditText cityInput;

    private EditText nameInput;

    private EditText idInput;

    private EditText addressInput;

    private EditText remarkInput;

    private EditText phoneInput;

    /**
     * Shows the amount with a leading yen sign that getAmount strips. Tapping it opens
     * AmountDialogClickListener.
     */
    TextView amountView;

    public String phoneNumber;

    public ComboInfo combo;

    private ImageView frontImageView;

    private ImageView backImageView;

    private File frontImageFile;

    private File backImageFile;

    private int pendingImageIndex = -1;

    ComboManager comboManager = new ComboManager();

    List<String> openAmounts;

    /**
     * Builds a wrap-content checkbox whose text and tag are both the service name.
     * getSelectedServices reads the text back, so the label is exactly the string that reaches
     * submitComboOrder.
     */
    final CheckBox createServiceCheckBox(String service, boolean checked) {
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        CheckBox checkBox = new CheckBox(this);
        checkBox.setLayoutParams(layoutParams);
        checkBox.setTextAppearance(this, android.R.style.TextAppearance_Small);
        checkBox.setTag(service);
        checkBox.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        checkBox.setButtonDrawable(R.drawable.selector_mobile_pick_check);
        checkBox.setText(service);
        return checkBox;
    }

    /**
     * Walks every row and every cell of servicesTable and collects the labels of checked boxes in
     * table order. An empty table gives an empty list. A row that is not a TableRow, or a cell
     * that is not a CheckBox, throws ClassCastException.
     */
    private List<String> getSelectedServices() {
        List<String> services = new ArrayList<String>();
        for (int i = 0; i < servicesTable.getChildCount(); i++) {
            TableRow row = (TableRow) servicesTable.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                CheckBox child = (CheckBox) row.getChildAt(j);
                if (child.isChecked()) {
                    services.add(child.getText().toString());

                }
            }
        }
        return services;
    }

    List<String> serviceOptions;

    TableLayout servicesTable;

    /**
     * All rows share the static wrapLayoutParams instead of getting a LayoutParams of their own.
     */
    final TableRow createServiceRow() {
        TableRow row = new TableRow(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(wrapLayoutParams);
        return row;
    }

    /**
     * A single instance, match-parent wide and wrap-content tall, is shared by every row of every
     * instance of this activity. Changing it would change all rows.
     */
    static final TableLayout.LayoutParams wrapLayoutParams = new TableLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_pick_input;
    }

    /**
     * Index 0 is the ID card front and 1 is the back. Any other index throws. Files go to the
     * app's own folder on external storage when it is mounted, where the camera and crop apps can
     * still write them, otherwise to the app cache. The names are fixed, so a new pick overwrites
     * the previous one.
     */
    @Override
    protected File getOutputFile(int index) {
        String sdCardDir = isSdCardMounted() ? getExternalFilesDir(null).getAbsolutePath()
                : getCacheDir().getAbsolutePath();
        File file = null;
        switch (index) {
            case 0:
                file = new File(sdCardDir + "/idcard_front_corp_cache");
                break;
            case 1:
                file = new File(sdCardDir + "/idcard_obverse_corp_cache");
                break;
            default:
                throw new IllegalArgumentException();
        }
        return file;
    }

    @Override
    protected void onImageReady(File imageFile, int index) {
        // Storing the file is what lets the photo checks in onClick pass. If createFromPath cannot
        // decode the file it returns null, and the preview is cleared.
        switch (index) {
            case 0:
                frontImageFile = imageFile;
                frontImageView.setImageDrawable(Drawable.createFromPath(imageFile.getAbsolutePath()));
                break;
            case 1:
                backImageFile = imageFile;
                backImageView.setImageDrawable(Drawable.createFromPath(imageFile.getAbsolutePath()));
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    protected void initViews() {
        // The intent must carry EXTRA_COMBO, because combo.name is read two lines below and a
        // missing extra throws NullPointerException there.
        combo = getIntent().getParcelableExtra("EXTRA_COMBO");
        phoneNumber = getIntent().getStringExtra("EXTRA_NUMBER");
        TextView selectedView = (TextView) findViewById(R.id.selected);
        selectedView.setText(phoneNumber);
        TextView comboView = (TextView) findViewById(R.id.combo);
        comboView.setText(combo.name);

        servicesTable = (TableLayout) findViewById(R.id.services);
        // Clears any rows the layout already holds, so the table keeps only rows added after this
        // call.
        servicesTable.removeAllViews();

        cityInput = (EditText) findViewById(R.id.citys);
        nameInput = (EditText) findViewById(R.id.name);
        idInput = (EditText) findViewById(R.id.identity1);
        addressInput = (EditText) findViewById(R.id.address1);
        remarkInput = (EditText) findViewById(R.id.remark);
        amountView = (TextView) findViewById(R.id.amount);
        phoneInput = (EditText) findViewById(R.id.ed_ophone);
        frontImageView = (ImageView) findViewById(R.id.idcard_front);
        backImageView = (ImageView) findViewById(R.id.idcard_obverse);

        amountView.setOnClickListener(new AmountDialogClickListener(this));

        // With setCancelable(false), back cannot dismiss the dialog while InputLoadTask runs.
        AsyncTaskDialog dialog = new AsyncTaskDialog(this, new InputLoadTask(this));
        dialog.setCancelable(false);
        dialog.setMessage("加载中，请稍等...");
        dialog.show();
    }

    /**
     * Raw camera output paths. Their names differ from getOutputFile's, so the capture and the
     * processed image are separate files. The index rule and the storage choice are the same.
     */
    @Override
    protected File getCaptureFile(int index) {
        String sdCardPath = isSdCardMounted() ? getExternalFilesDir(null).getAbsolutePath()
                : getCacheDir().getAbsolutePath();

        File file = null;
        switch (index) {
            case 0:
                file = new File(sdCardPath + "/idcard_front_camara_cache");
                break;
            case 1:
                file = new File(sdCardPath + "/idcard_obverse_camara_cache");
                break;
            default:
                throw new IllegalArgumentException();
        }
        return file;
    }

    @Override
    protected String getRequestData() throws ClientException {
        // Arguments are read when the request is built and must keep the order submitComboOrder
        // expects. The remark and the contact phone travel as one comma-joined value: remark
        // "urgent" with phone "123" gives "urgent,123", and an empty remark gives ",123".
        return comboManager.submitComboOrder(phoneNumber, combo, getSelectedServices(),
                nameInput.getText().toString(), addressInput.getText().toString(),
                idInput.getText().toString(), getAmount(), remarkInput.getText().toString() + ","
                        + phoneInput.getText().toString(), frontImageFile, backImageFile,
                cityInput.getText().toString());
    }

    @Override
    protected int getPort() {
        return ServerConfig.getPort();
    }

    /**
     * Does nothing, so a failed pick leaves any earlier file and preview for that index in place.
     */
    @Override
    protected void onPickFailed() {
    }

    /**
     * Removes every U+00A5 sign from the shown text, for example "¥30" gives "30". Any other text
     * passes through unchanged.
     */
    public String getAmount() {
        return amountView.getText().toString().replace("\u00A5", "");
    }

    /**
     * Indexes 0 and 1 passed to showPickDialog match the ones used by getOutputFile,
     * getCaptureFile and onImageReady.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idcard_front:
                showPickDialog(0);
                break;
            case R.id.idcard_obverse:
                showPickDialog(1);
                break;
            case R.id.next:
                // Checks stop at the first failure, which focuses and marks that field. The photos
                // have no field, so their checks come last and show a message instead.
                if (TextUtils.isEmpty(nameInput.getText())) {
                    nameInput.requestFocus();
                    nameInput.setError("姓名不能为空");
                } else if (TextUtils.isEmpty(phoneInput.getText())) {
                    phoneInput.requestFocus();
                    phoneInput.setError("联系方式不能为空");
                } else if (TextUtils.isEmpty(idInput.getText())) {
                    idInput.requestFocus();
                    idInput.setError("身份证号不能为空");
                } else if (!IdCardValidator.isValid(idInput.getText().toString())) {
                    idInput.requestFocus();
                    idInput.setError("身份证号输入错误");
                } else if (TextUtils.isEmpty(addressInput.getText())) {
                    addressInput.requestFocus();
                    addressInput.setError("地址不能为空");
                } else if (frontImageFile == null) {
                    showMessage("请拍身份证正面照");
                } else if (backImageFile == null) {
                    showMessage("请拍身份证反面照");
                } else {
                    submitRepeat();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) asks for confirmation and is consumed.
        // Repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                showConfirmDialog(getString(R.string.give_up_transaction), getString(R.string.do_you_give_up_transaction));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
