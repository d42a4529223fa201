/*
 * Collects a gas contract account number, checks that it is not empty, and runs the account lookup
 * inside an AsyncTaskDialog whose work is handed to GasPaymentTaskListener. One
 * GasPaymentClickListener serves both the search button and the agreement label, and
 * GasAgreementListener watches the checkbox. validateInput stores the entered number in
 * contractAccount. accountInfo is what openPaymentDetail forwards to GasPayment1Activity, so it
 * must be filled before that call.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.GasAccoutInfo;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.util.AppUtil;

public class GasPaymentActivity extends BaseActivity {
    private EditText contractAccountInput;
    private CheckBox serviceAgreementCheck;
    private TextView serviceAgreementLabel;
    Button searchButton;
    GasAccoutInfo accountInfo;

    String contractAccount;
    boolean agreementAccepted;

    private AsyncTaskDialog waitDialog;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_gas_payment;
    }

    @Override
    protected void initViews() {
        serviceAgreementLabel = (TextView) findViewById(R.id.service_agreement_label);
        contractAccountInput = (EditText) findViewById(R.id.contract_account_txt);
        serviceAgreementCheck = (CheckBox) findViewById(R.id.service_agreement_cb);
        searchButton = (Button) findViewById(R.id.search_btn);

        GasPaymentClickListener clickListener = new GasPaymentClickListener(this);
        serviceAgreementLabel.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);

        serviceAgreementCheck.setOnCheckedChangeListener(new GasAgreementListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This only builds the dialog, when a user id is stored and agreementAccepted is false.
        // showWaitDialog never calls show, so nothing appears on resume.
        if (!TextUtils.isEmpty(new Preferences(AppUtil.appContext, Preferences.USER)
                .getCurrentUid()) && !agreementAccepted) {
            showWaitDialog();
        }
    }

    /**
     * The dialog is shown only after validateInput passes. An empty account leaves the field
     * focused with an error, and no lookup starts.
     */
    final void search() {
        if (validateInput()) {
            showWaitDialog();
            waitDialog.show();
        }

    }

    private boolean validateInput() {
        boolean isOk = true;
        // Stores the raw text in contractAccount as a side effect. Whitespace-only input is not
        // empty to TextUtils.isEmpty and passes.
        contractAccount = contractAccountInput.getText().toString();
        if (TextUtils.isEmpty(contractAccount)) {
            contractAccountInput.requestFocus();
            isOk = false;
            contractAccountInput.setError(this.getText(R.string.contract_notice));
        }
        return isOk;
    }

    // Creates the search dialog on first use; callers show it themselves.
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new AsyncTaskDialog(this, new GasPaymentTaskListener(this));
            waitDialog.setMessage(this.getString(R.string.search_wait));
        }
    }

    final void openPaymentDetail() {
        Intent intent = new Intent(this, GasPayment1Activity.class);
        // GasPayment1Activity reads this key back. accountInfo is whatever the lookup stored, and
        // it is null until something sets it.
        intent.putExtra("accoutInfo", accountInfo);
        startActivity(intent);
    }

    final void openServiceAgreement() {
        Intent intent = new Intent(this, WebActivity.class);
        // The page address is built from the configured server host with a fixed port and path.
        intent.putExtra("url", "http://" + com.sollanex.lian.client.util.ServerConfig.getHost() + ":60000/gateway/jsp/protocol/service.jsp");
        intent.putExtra("title", this.getString(R.string.service_agreement_title));
        startActivity(intent);
    }
}
