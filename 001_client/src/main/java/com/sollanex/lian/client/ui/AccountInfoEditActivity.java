/*
 * Edits the user's real name, ID card number and bank card behind a password prompt. initViews
 * shows a non-cancelable password dialog over the form. Submitting checks the fields in order,
 * then runs the update through an AsyncTaskDialog, which calls back into performTask, onComplete
 * and onDismiss. Either outcome opens UserResultActivity, and returning from it closes this
 * screen.
 */
package com.sollanex.lian.client.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.UserInfo;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.UserManager;
import com.sollanex.lian.client.nio.NIOConnection;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;
import com.sollanex.lian.client.util.ValidateUtil;

public class AccountInfoEditActivity extends BaseActivity implements TaskCallback {
    EditText nameInput, idcardInput, bankCardInput;
    UserManager userManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accountinfo_edit;
    }

    @Override
    public void performTask(AsyncTaskDialog dialog) throws ClientException {
        // Starts from the stored UserInfo and overwrites only the three edited fields, so the
        // other fields keep their values. A ClientException from the update passes out to the
        // dialog.
        UserInfo userInfo = userManager.getUserInfo();
        userInfo.name = nameInput.getText().toString();
        userInfo.idcardNo = idcardInput.getText().toString();
        userInfo.bankCard = bankCardInput.getText().toString();
        userManager.updateUserInfo(userInfo);
    }

    @Override
    public void onComplete(AsyncTaskDialog dialog, Throwable throwable) {
        // A null throwable counts as success. On failure, the exception's message becomes the
        // result text.
        if (throwable == null) {
            startActivityForResult(UserResultActivity.newIntent(getTitle().toString(), true, getTitle() + getString(R.string.success),
                    getString(R.string.modify_account_info_wain), this), 0);
        } else {
            startActivityForResult(UserResultActivity.newIntent(getTitle().toString(), false, getTitle() + getString(R.string.fail),
                    throwable.getMessage(), this), 0);
        }
    }

    @Override
    protected void initViews() {
        userManager = new UserManager();
        nameInput = (EditText) findViewById(R.id.real_name);
        idcardInput = (EditText) findViewById(R.id.identity);
        bankCardInput = (EditText) findViewById(R.id.bank_card);
        // 弹出密码验证对话框
        EditText passwordInput = new EditText(this);
        passwordInput.setHint(R.string.pls_input_pwd);
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // setCancelable(false) stops back presses and outside taps from closing the prompt, so
        // only the confirm or cancel listener can close it.
        new AlertDialog.Builder(this).setTitle(R.string.pwd_authentication).setView(passwordInput)
                .setPositiveButton(R.string.confirm, new AccountPasswordConfirmListener(this, passwordInput))
                .setNegativeButton(R.string.cancel, new AccountInfoDismissListener(this)).setCancelable(false).show();
    }

    @Override
    public void onDismiss(AsyncTaskDialog dialog) {
        // Closes the shared NIOConnection instance once the task dialog is dismissed.
        NIOConnection.getInstance().disconnect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes whatever the request or result code, so leaving the result screen also leaves
        // this form.
        finish();
    }

    /**
     * 提交客户信息
     */
    public void onClick(View view) {
        // 检测客户信息的非空性和有效性
        if (TextUtils.isEmpty(nameInput.getText())) {
            // Checks stop at the first failure, so only one field is flagged. For example, an
            // empty name together with a bad ID card marks only the name.
            nameInput.setError(getText(R.string.not_filled));
        } else if (TextUtils.isEmpty(idcardInput.getText())) {
            idcardInput.setError(getText(R.string.not_filled));
        } else if (!ValidateUtil.isIdCard(idcardInput.getText().toString())) {
            idcardInput.setError(getText(R.string.pls_input_right_idcard));
        } else if (TextUtils.isEmpty(bankCardInput.getText())) {
            bankCardInput.setError(getText(R.string.not_filled));
        } else if (!ValidateUtil.isBankCard(bankCardInput.getText().toString())) {
            bankCardInput.setError(getText(R.string.pls_input_right_bank_card));
        } else {
            // Passing this as the TaskCallback ties the dialog to this activity's performTask,
            // onComplete and onDismiss.
            AsyncTaskDialog dialog = new AsyncTaskDialog(this, this);
            dialog.setMessage(getString(R.string.submit_loading));
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
