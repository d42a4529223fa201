/*
 * Takes a bank card number and a 6-digit PIN to pay a social insurance contribution. initViews
 * sends the user to login and closes the screen when no uid is stored. Otherwise it reads the
 * insurance info and pay standard from the intent. Tapping pay checks the card's prefix and length
 * and the PIN's length, then startPayment encrypts the PIN and runs SocialPayCallback in a dialog
 * that cannot be cancelled.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.SocialSecurityInfoItem;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.manager.SocialSecurityService;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.util.AppUtil;
import com.sollanex.lian.client.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

public class SocialPayActivity extends BaseActivity implements View.OnClickListener {

    private SocketClient nioClient;
    /**
     * Set only inside onClick and cleared again on both paths that follow, so it is never true
     * between clicks.
     */
    private boolean cardValid = false; //银行卡是否有效

    String bankCardNo; // 银行卡号

    SocialSecurityInfoItem info; // 信息对象

    String bankPwd; // 银行卡密码

    String socialCheckNum;

    SocialSecurityService manager;

    Map<String, String> payParams = new HashMap<String, String>();

    private EditText bankCardEdit;
    private EditText bankPwdEdit;
    private Button payButton;

    String payStandard;
    String uid;

    /**
     * Replaces the plain PIN in bankPwd with the result of CryptoUtil.encryptPin, keyed by the
     * card number, before the task starts.
     */
    private void startPayment() {
        bankPwd = CryptoUtil.encryptPin(bankCardNo, bankPwd);
        AsyncTaskDialog dialog = new AsyncTaskDialog(this);
        dialog.setTask(new SocialPayCallback(this));
        dialog.setMessage("正在支付...");
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huanghe_input;
    }

    /**
     * Returns true only when num is longer than 6 characters and its first six characters are
     * "622947" or "623095". For example, "6229470000000000000" passes, while "622947" alone fails
     * on length.
     */
    public boolean isBankCardNo(String num) {
        boolean flag = true;
        if (TextUtils.isEmpty(num)) {
            flag = false;
        } else if (TextUtils.isEmpty("622947")) {
            flag = false;
        } else if (TextUtils.isEmpty("623095")) {
            flag = false;
        } else if (num.length() > 6) {
            String temp = num.substring(0, 6);
            if ("622947".equals(temp)
                    || "623095".equals(temp)) {
                flag = true;
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    protected void initViews() {
        nioClient = new SocketClient();
        Preferences sp = new Preferences(AppUtil.appContext, Preferences.USER);
        uid = sp.getCurrentUid();
        System.out.println(uid);
        if (TextUtils.isEmpty(uid)) {
            Intent intent = new Intent(AppUtil.appContext, LoginActivity.class);
            // The intent is started from the application context rather than an activity, and
            // Android requires FLAG_ACTIVITY_NEW_TASK for that.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtil.appContext.startActivity(intent);
            // The screen closes, so no payment is sent without a uid.
            showMessage("未登陆，请先登陆");
            finish();
        }
        info = getIntent().getParcelableExtra("mInfo");
        payStandard = getIntent().getStringExtra("payStandard");
        // Normalizes an empty value or the literal text "null" to an empty check number.
        if (TextUtils.isEmpty(info.socialCheckNum)
                || "null".equals(info.socialCheckNum)
                || "".equals(info.socialCheckNum)) {
            socialCheckNum = "";
        } else {
            socialCheckNum = info.socialCheckNum;
        }
        manager = new SocialSecurityService();

        bankCardEdit = (EditText)findViewById(R.id.bank_card);
        bankPwdEdit = (EditText)findViewById(R.id.bank_pwd);
        payButton = (Button)findViewById(R.id.login);

        payButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                bankCardNo = bankCardEdit.getText().toString();
                bankPwd = bankPwdEdit.getText().toString();
                // The card must both have a known prefix and be exactly 19 characters long. A card
                // that fails shows the card error, and the PIN is then not checked.
                if (isBankCardNo(bankCardNo) && bankCardNo.length() == 19) {
                    cardValid = true;
                } else {
                    if (!cardValid) {
                        showMessage("请输入正确的黄河银行卡号...");
                    }

                }
                // A valid card with a 6-character PIN starts the payment. A valid card with a PIN
                // of any other length shows the PIN-format error instead.
                if (cardValid && bankPwd.length() == 6) {
                    cardValid = false;
                    startPayment();
                } else {
                    if (cardValid) {
                        cardValid = false;
                        showMessage("密码格式不正确...");
                    }
                }
                break;
        }
    }
}
