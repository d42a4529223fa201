package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.TVAccount;
import com.sollanex.lian.client.beans.TVProduct;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.util.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * First step of a cable-TV payment: the user enters the contract account and accepts the service
 * agreement. The search loads the account and its products for TVPayment1Activity.
 */
public class TVPaymentActivity extends BaseActivity {
	private EditText contractAccountInput;
	private CheckBox agreementCheck;
	private TextView agreementLabel;
	Button searchButton;

	String contractAccount;
	/** Set by TVPaymentLoadTask once the account has been found. */
	boolean agreed;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_tv_payment;
	}

	@Override
	protected void initViews() {
		agreementLabel = (TextView) findViewById(R.id.service_agreement_label);
		contractAccountInput = (EditText) findViewById(R.id.contract_account_txt);
		agreementCheck = (CheckBox) findViewById(R.id.service_agreement_cb);
		searchButton = (Button) findViewById(R.id.search_btn);

		TVServiceClickListener listener = new TVServiceClickListener(this);
		agreementLabel.setOnClickListener(listener);
		searchButton.setOnClickListener(listener);
		agreementCheck.setOnCheckedChangeListener(new AgreementCheckListener(this));
	}

	final void search() {
		contractAccount = contractAccountInput.getText().toString();
		if (TextUtils.isEmpty(contractAccount)) {
			contractAccountInput.requestFocus();
			contractAccountInput.setError(getText(R.string.contract_notice));
			return;
		}
		AsyncTaskDialog dialog = new AsyncTaskDialog(this, new TVPaymentLoadTask(this));
		dialog.setMessage(getString(R.string.search_wait));
		dialog.show();
	}

	final void openAgreement() {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("url", "http://" + ServerConfig.getHost() + ":60000/gateway/jsp/protocol/service.jsp");
		intent.putExtra("title", getString(R.string.service_agreement_title));
		startActivity(intent);
	}

	/**
	 * TVAccount is not Parcelable, so its fields travel one by one; menus maps each product the
	 * account already has to its current start time.
	 */
	final void openPaymentPage(TVAccount account, ArrayList<TVProduct> products) {
		Intent intent = new Intent(this, TVPayment1Activity.class);
		intent.putExtra("account_num", account.account_num);
		intent.putExtra("account_name", account.account_name);
		intent.putExtra("account_balance", account.account_balance);
		intent.putExtra("menus", new HashMap<String, String>(account.menus));
		intent.putParcelableArrayListExtra("products", products);
		startActivity(intent);
	}
}
