/*
 * Registers a user with a mobile number, a password entered twice, and a captcha. The captcha
 * button validates the number and both passwords, disables itself and requests a captcha in a
 * dialog that cannot be cancelled. The OK button validates the number and captcha and then submits
 * them through RegisterSubmitCallback. Each validator stops at the first bad field, focuses it and
 * sets its error text. A countdown held in countDownTimer is cancelled when the screen is
 * destroyed.
 */
package com.sollanex.lian.client.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.manager.UserManager;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.util.ValidateUtil;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private Button okButton;
    Button obtainCaptchaButton;

    CountDownTimer countDownTimer;

    EditText idEdit, pwdEdit;
    private EditText repeatPwdEdit, captchaEdit;
    UserManager registerManager;

    /**
     * Checks fields in this order: number present, number passes ValidateUtil.isMobile, captcha
     * present. It returns true only when all three hold.
     */
    private boolean validateIdAndCaptcha() {
        String id = idEdit.getText().toString();
        String captcha = captchaEdit.getText().toString();
        if (TextUtils.isEmpty(id)) {
            idEdit.requestFocus();
            idEdit.setError(getString(R.string.pls_input_id));
        } else {
            if (!ValidateUtil.isMobile(id)) {
                idEdit.requestFocus();
                idEdit.setError(getString(R.string.pls_input_right_id));
            } else {
                if (TextUtils.isEmpty(captcha)) {
                    captchaEdit.requestFocus();
                    captchaEdit.setError(getString(R.string.pls_input_captcha));
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks number, password and repeat in order, and reports only the first failure.
     */
    private boolean validateRegisterForm() {
        String id = idEdit.getText().toString();
        String password = pwdEdit.getText().toString();
        String repeatPassword = repeatPwdEdit.getText().toString();
        if (TextUtils.isEmpty(id)) {
            idEdit.requestFocus();
            idEdit.setError(getString(R.string.pls_input_id));
        } else {
            if (!ValidateUtil.isMobile(id)) {
                idEdit.requestFocus();
                idEdit.setError(getString(R.string.pls_input_right_id));
            } else {
                if (TextUtils.isEmpty(password)) {
                    pwdEdit.requestFocus();
                    pwdEdit.setError(getString(R.string.pls_input_pwd));
                } else if (password.length() < 6 || password.length() > 20){
                    pwdEdit.requestFocus();
                    pwdEdit.setError(getString(R.string.pwd_length_error));
                } else {
                    // The repeat must match exactly. A mismatch marks the repeat field, not the
                    // first password field.
                    if (password.equals(repeatPassword)) {
                        return true;
                    } else {
                        repeatPwdEdit.requestFocus();
                        repeatPwdEdit.setError(getString(R.string.repeat_pwd_inconsistent));
                    }
                }
            }
        }
        return false;
    }

    private void requestCaptcha() {
        AsyncTaskDialog dialog = new AsyncTaskDialog(this, new RegisterCaptchaCallback(this));
        dialog.setMessage(getString(R.string.obtain_captcha_loading));
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Whether the button is enabled or disabled, its text is reset to the plain obtain-captcha
     * label.
     */
    void setCaptchaButtonState(boolean enable) {
        obtainCaptchaButton.setEnabled(enable);
        obtainCaptchaButton.setText(R.string.obtain_captcha);
    }

    @Override
    protected void initViews() {
        registerManager = new UserManager();
        idEdit = (EditText)findViewById(R.id.id);
        pwdEdit = (EditText)findViewById(R.id.pwd);
        repeatPwdEdit = (EditText)findViewById(R.id.repeat_pwd);
        captchaEdit = (EditText)findViewById(R.id.captcha);
        okButton = (Button)findViewById(R.id.ok);
        obtainCaptchaButton = (Button)findViewById(R.id.obtain_captcha);

        okButton.setOnClickListener(this);
        obtainCaptchaButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read when the button is clicked, so the submit task gets the values as they were at that
        // moment.
        String id = idEdit.getText().toString();
        String captcha = captchaEdit.getText().toString();
        switch (v.getId()) {
            case R.id.obtain_captcha:
                if (validateRegisterForm()) {
                    // The button is disabled before the request starts, so repeated taps cannot
                    // start more requests while one is running.
                    setCaptchaButtonState(false);
                    requestCaptcha();
                }
                break;

            case R.id.ok:
                if (validateIdAndCaptcha()) {
                    AsyncTaskDialog dialog = new AsyncTaskDialog(this, new RegisterSubmitCallback(this, id, captcha));
                    dialog.setMessage(getString(R.string.register_loading));
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDownTimer is null until something assigns it, hence the check. Cancelling it stops
        // further ticks from touching the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
