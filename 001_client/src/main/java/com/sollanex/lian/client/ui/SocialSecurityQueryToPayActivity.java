package com.sollanex.lian.client.ui;

import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.SocialSecurityInfoItem;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.util.MaskUtil;

/**
 * Shows the insured person found by SocialSecurityActivity (extra "info") and lets the user choose
 * the yearly pay standard. Once the agreement is ticked, commit goes on to the bank card screen
 * (SocialPayActivity, through SocialSecurityPayCallback).
 */
public class SocialSecurityQueryToPayActivity extends BaseActivity {
	SocialSecurityInfoItem infoItem;
	Button commitButton;
	/** The pay standard chosen in the spinner, in whole yuan per year. */
	String selectedPayStandard;
	private Spinner payStandardSpinner;
	private CheckBox agreeCheck;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_social_query_to_pay;
	}

	@Override
	protected void initViews() {
		infoItem = getIntent().getParcelableExtra("info");

		((TextView) findViewById(R.id.name_txt)).setText(MaskUtil.maskName(infoItem.name));
		// 18 characters: the first 6, 8 stars, then the last 4, as on the receipt.
		((TextView) findViewById(R.id.id_card_txt))
				.setText(infoItem.id.substring(0, 6) + "********" + infoItem.id.substring(14));
		((TextView) findViewById(R.id.people_id_txt)).setText(infoItem.peopleId);
		((TextView) findViewById(R.id.community_txt)).setText(infoItem.community);
		((TextView) findViewById(R.id.insure_name_txt)).setText(infoItem.insureName);
		((TextView) findViewById(R.id.pay_standard_txt)).setText(infoItem.pay_standard);

		payStandardSpinner = (Spinner) findViewById(R.id.pay_standard_spinner);
		agreeCheck = (CheckBox) findViewById(R.id.agree_cb);
		commitButton = (Button) findViewById(R.id.commit_btn);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,
				getPayStandardItems());
		payStandardSpinner.setAdapter(adapter);
		payStandardSpinner.setOnItemSelectedListener(new SocialSecurityItemSelectedListener(this));
		agreeCheck.setOnCheckedChangeListener(new SocialSecurityAgreeCheckListener(this));
		commitButton.setOnClickListener(new SocialSecurityQueryToPayClickListener(this));
	}

	/**
	 * Whole-yuan amounts: the payment sends the chosen one with "00" appended as cents.
	 */
	String[] getPayStandardItems() {
		return getResources().getStringArray(R.array.social_pay_standard);
	}

	final void showLoadingDialog() {
		// The receipt (SocialRepairPayActivity) shows these two; the pay reply does not carry them.
		SharedParams.params.put("行政村社区", infoItem.community);
		SharedParams.params.put("险种名称", infoItem.insureName);
		new AsyncTaskDialog(this, new SocialSecurityPayCallback(this)).show();
	}
}
