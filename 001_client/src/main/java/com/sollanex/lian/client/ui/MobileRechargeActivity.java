/*
 * Entry screen for a phone top-up, where the user types a number or picks one from contacts,
 * chooses a denomination and goes on. Typing goes through PhoneTextWatcher and contact picks go
 * through fillPhoneNumber, and both reach onPhoneChanged, which stores a valid number and sets
 * whether the recharge button is enabled. A contact pick returns in onActivityResult, where
 * readContact loads the contact and its numbers, pickSinglePhone takes the only number or opens a
 * chooser, and normalizePhone keeps the last 11 characters. openRecharge1 passes the number, the
 * amount (50 until changed) and a carrier code to MobileRecharge1Activity. The search dialog
 * running RechargeTask is built once and then reused.
 */
package com.sollanex.lian.client.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.Contact;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.util.MaskUtil;
import com.sollanex.lian.client.util.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class MobileRechargeActivity extends BaseActivity {

    String phoneNumber;

    private EditText phoneInput;

    private ImageView contactIcon;

    private RelativeLayout moneyLayout;

    TextView moneyView;

    private Button rechargeButton;

    /**
     * Stays 50 until a denomination is chosen through the picker's listener.
     */
    float amount = 50;

    /**
     * The extra keys and types must match what MobileRecharge1Activity reads: "phone_num" as a
     * String, "amount" as a float and "carrier" as an int.
     */
    void openRecharge1(int carrier) {
        Intent intent = new Intent(this, MobileRecharge1Activity.class);
        intent.putExtra("phone_num", phoneNumber);
        intent.putExtra("amount", amount);
        intent.putExtra("carrier", carrier);
        startActivity(intent);
    }

    /**
     * True only while fillPhoneNumber sets the text itself.
     */
    boolean suppressWatcher;

    /**
     * A null or empty number is ignored. onPhoneChanged is called directly so the stored number
     * and the button state follow the filled text.
     */
    void fillPhoneNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            suppressWatcher = true;
            phoneInput.setText(number);
            onPhoneChanged(number);
            suppressWatcher = false;
        }
    }

    /**
     * Items appear in list order, and the listener gets the same list so a tapped index maps back
     * to its number.
     */
    private void showPhoneChooser(List<String> numbers) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_phone_num_label);
        builder.setItems(numbers.toArray(new String[0]), new RechargeChoiceListener(this, numbers))
                .show();
    }

    /**
     * Returns null for null or empty input. Otherwise it strips separators and keeps the last 11
     * characters: if stripping gives the 13-character "8613800138000", the result is
     * "13800138000".
     */
    String normalizePhone(String phone) {
        String number = null;
        if (TextUtils.isEmpty(phone)) {
            number = null;
        } else {
            number = MaskUtil.stripSeparators(phone);
            if (number.length() > 11) {
                number = number.substring(number.length() - 11);
            }
        }
        return number;
    }

    /**
     * An empty list gives null with no dialog, and a single entry is returned as it is. With
     * several entries it shows the chooser and returns null, so the choice arrives later through
     * RechargeChoiceListener.
     */
    private String pickSinglePhone(List<String> numbers) {
        String singleNumber = null;
        if (!numbers.isEmpty()) {
            if (numbers.size() == 1) {
                singleNumber = numbers.get(0);
            } else {
                showPhoneChooser(numbers);
            }
        }
        return singleNumber;
    }

    /**
     * Queries the picked contact's URI, then for each row queries phone numbers by that contact's
     * _ID. If there are several rows only the last contact is returned. It returns null when the
     * cursor is null or empty. Each phones cursor is closed inside the loop and the outer cursor
     * after it.
     */
    private Contact readContact(String uriString) {
        Uri contactUri = Uri.parse(uriString);
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(contactUri, null, null, null, null);
        Contact contact = null;
        String contactId = null;
        int contactIdIndex = 0;
        int displayNameIndex = 0;
        if (cursor != null && cursor.getCount() > 0) {
            // Indices stay 0 when the cursor is null or empty. The loop below then does not run.
            contactIdIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            displayNameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
        }
        while (cursor != null && cursor.moveToNext()) {
            contact = new Contact();
            contactId = cursor.getString(contactIdIndex);
            contact.setName(cursor.getString(displayNameIndex));
            Cursor phones = resolver.query(Phone.CONTENT_URI, null,
                    Phone.CONTACT_ID + "=?", new String[] {contactId}, null);
            int phoneNumberIndex = 0;
            if (phones != null && phones.getCount() > 0) {
                phoneNumberIndex = phones.getColumnIndex(Phone.NUMBER);
            }
            List<String> numbers = new ArrayList<String>();
            while (phones != null && phones.moveToNext()) {
                String number = phones.getString(phoneNumberIndex);
                Log.i("tag", "phoneNumber:" + number);
                numbers.add(number);
            }
            contact.setPhoneNums(numbers);
            if (phones != null) {
                phones.close();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return contact;
    }

    private AsyncTaskDialog searchDialog;

    /**
     * Options come from the mobile_fee array, and the listener gets the same array to turn a
     * tapped index into its text.
     */
    final void showDenominationPicker() {
        String[] options = getResources().getStringArray(R.array.mobile_fee);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.please_choose_recharge_denomination);
        builder.setItems(options, new RechargeAmountListener(this, options)).show();
    }

    /**
     * The parameter hides the field, so only a valid number is stored. An invalid edit keeps the
     * last valid number but disables the button. The error shows only for exactly 11 invalid
     * characters, so shorter input while typing raises no message.
     */
    final void onPhoneChanged(String phoneNumber) {
        boolean valid = ValidateUtil.isMobile(phoneNumber);
        if (valid) {
            this.phoneNumber = phoneNumber;
        } else if (phoneNumber.length() == 11) {
            showMessageRes(R.string.please_input_right_phone_num);
        }
        rechargeButton.setEnabled(valid);
    }

    final void showSearchDialog() {
        initSearchDialog();
        searchDialog.show();
    }

    /**
     * Created on the first call only, so every later show reuses the same RechargeTask instance.
     */
    private void initSearchDialog() {
        if (searchDialog == null) {
            searchDialog = new AsyncTaskDialog(this, new RechargeTask(this));
            searchDialog.setMessage(getString(R.string.search_wait));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_recharge;
    }

    @Override
    protected void initViews() {
        phoneInput = (EditText) findViewById(R.id.phone_txt);
        contactIcon = (ImageView) findViewById(R.id.phone_image);
        moneyLayout = (RelativeLayout) findViewById(R.id.money_layout);
        moneyView = (TextView) findViewById(R.id.money_txt);
        rechargeButton = (Button) findViewById(R.id.now_recharge_btn);
        // One listener is shared by the contact icon, the recharge button and the amount row.
        RechargeActionClickListener listener = new RechargeActionClickListener(this);
        contactIcon.setOnClickListener(listener);
        rechargeButton.setOnClickListener(listener);
        moneyLayout.setOnClickListener(listener);
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch tests resultCode, not requestCode, so any RESULT_OK result is read as a
        // contact URI from data.
        switch (resultCode) {
            case RESULT_OK:
                Contact contact = readContact(data.getDataString());
                if (contact != null) {
                    String number = pickSinglePhone(contact.getPhoneNums());
                    fillPhoneNumber(normalizePhone(number));
                }
                break;
        }
    }

}
