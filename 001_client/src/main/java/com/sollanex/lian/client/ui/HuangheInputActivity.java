package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.util.CryptoUtil;

/**
 * Asks for a Huanghe bank card and its PIN (same screen and checks as SocialPayActivity) and
 * returns them with RESULT_OK: EXTRA_CARDNO, and EXTRA_PASSWORD holding the encrypted PIN block.
 */
public class HuangheInputActivity extends BaseActivity implements View.OnClickListener {
	private EditText bankCardEdit;
	private EditText bankPwdEdit;
	private Button loginButton;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_huanghe_input;
	}

	@Override
	protected void initViews() {
		bankCardEdit = (EditText) findViewById(R.id.bank_card);
		bankPwdEdit = (EditText) findViewById(R.id.bank_pwd);
		loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(this);
	}

	/**
	 * The card needs 19 characters and the prefix 622947 or 623095; the PIN exactly 6.
	 */
	@Override
	public void onClick(View v) {
		String cardNo = bankCardEdit.getText().toString();
		String pin = bankPwdEdit.getText().toString();
		if (cardNo.length() != 19 || !(cardNo.startsWith("622947") || cardNo.startsWith("623095"))) {
			showMessageRes(R.string.huanghe_card_error);
		} else if (pin.length() != 6) {
			showMessageRes(R.string.huanghe_pwd_error);
		} else {
			Intent data = new Intent();
			data.putExtra("EXTRA_CARDNO", cardNo);
			data.putExtra("EXTRA_PASSWORD", CryptoUtil.encryptPin(cardNo, pin));
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
