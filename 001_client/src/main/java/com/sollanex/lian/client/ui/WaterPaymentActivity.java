/*
 * Collects the water account details and purchase amount, checks them, then runs
 * WaterPaymentLoadTask behind a wait dialog. initViews fills the subtable spinner from a string
 * array and wires the agreement label, search button and checkbox to their listeners. submit reads
 * and validates the inputs and shows the lazily created dialog. startPaymentDetail opens
 * WaterPayment1Activity with a list handed to it plus the buy amount.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.util.AppUtil;
import com.sollanex.lian.client.util.ServerConfig;

import java.util.ArrayList;

/**
 * 供水充值缴费页面
 */
public class WaterPaymentActivity extends BaseActivity {
	private TextView agreementLabel;
	private CheckBox agreementCheckBox;
	private Spinner subtableSpinner;
	private EditText accountEdit, amountEdit;
	Button searchButton;
	String subtableNum, accountNum, buyAmount;
	private int districtCode;
	private AsyncTaskDialog waitDialog;
	boolean agreementChecked;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_water_payment;
	}

	@Override
	protected void initViews() {
		agreementLabel = (TextView) findViewById(R.id.service_agreement_label);
		agreementCheckBox = (CheckBox) findViewById(R.id.service_agreement_cb);
		subtableSpinner = (Spinner) findViewById(R.id.subtable_num_spinner);
		accountEdit = (EditText) findViewById(R.id.account_txt);
		amountEdit = (EditText) findViewById(R.id.buy_amount_txt);
		searchButton = (Button) findViewById(R.id.search_btn);

		String[] arr = getResources().getStringArray(R.array.subtable_num);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, arr);
		subtableSpinner.setAdapter(adapter);
		// Preselects the third subtable entry, at index 2.
		subtableSpinner.setSelection(2);

		WaterServiceClickListener listener = new WaterServiceClickListener(this);
		agreementLabel.setOnClickListener(listener);
		searchButton.setOnClickListener(listener);
		agreementCheckBox.setOnCheckedChangeListener(new WaterAgreementCheckListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		String uid = new Preferences(AppUtil.appContext, Preferences.USER).getCurrentUid();
		// With a stored current uid and the agreement not yet checked, the wait dialog is only
		// created here, not shown; submit shows it later.
		if (!TextUtils.isEmpty(uid) && !agreementChecked) {
			showWaitDialog();
		}
	}

	final void openServiceAgreement() {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("url", "http://" + ServerConfig.getHost() + ":60000/gateway/jsp/protocol/agreement.jsp");
		intent.putExtra("title", getString(R.string.service_agreement_title));
		startActivity(intent);
	}

	final void submit() {
		subtableNum = (String) subtableSpinner.getSelectedItem();
		accountNum = accountEdit.getText().toString().trim();
		// districtCode is taken from the first digit of the account number, so "51234" gives 5.
		// Only code 5 opens the wait dialog; any other code shows a short notice instead.
		if (accountNum.length() != 0) {
			districtCode = Integer.parseInt(accountNum.substring(0, 1));
		}
		buyAmount = amountEdit.getText().toString().trim();

		if (validateInput()) {
			if (districtCode == 5) {
				showWaitDialog();
				waitDialog.show();
			} else {
				Toast.makeText(this, "暂只支持银川市三区内用户号为5开头的手抄表用户", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private boolean validateInput() {
		boolean result = false;
		// The account is checked before the amount, so only the first empty field gets focus and
		// an error.
		if (TextUtils.isEmpty(accountNum)) {
			accountEdit.requestFocus();
			accountEdit.setError(getText(R.string.account_notice));
		} else if (TextUtils.isEmpty(buyAmount)) {
			amountEdit.requestFocus();
			amountEdit.setError(getText(R.string.buy_amount_notice));
		} else {
			result = true;
		}
		return result;
	}

	private void showWaitDialog() {
		// Built once and then reused, so repeated searches share the same dialog and load task.
		if (waitDialog == null) {
			waitDialog = new AsyncTaskDialog(this, new WaterPaymentLoadTask(this));
			waitDialog.setMessage(getString(R.string.search_wait));
		}
	}

	static void startPaymentDetail(WaterPaymentActivity activity, ArrayList list) {
		activity.openPaymentDetail(list);
	}
	
	private void openPaymentDetail(ArrayList<String> items) {
		Intent intent = new Intent(this, WaterPayment1Activity.class);
		// buyAmount must be an integer string here; "20" is passed as the int 20 under
		// "buy_amount".
		intent.putExtra("buy_amount", Integer.valueOf(buyAmount));
		intent.putStringArrayListExtra("list", items);
		startActivity(intent);
	}
}
