/*
 * Edits the nickname and sex of the current user. initViews fills the sex spinner from R.array.sex
 * and pre-fills both fields from UserManager when a user is stored. onClick requires a non-empty
 * nickname, marking the field with an error otherwise. With a nickname, it runs UserInfoSaveTask
 * in a non-cancelable dialog.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.UserInfo;
import com.sollanex.lian.client.manager.UserManager;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;

public class UserInfoEditActivity extends BaseActivity {

    UserManager userManager;

    EditText nicknameEdit;

    Spinner sexSpinner;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo_edit;
    }

    @Override
    protected void initViews() {
        userManager = new UserManager();
        nicknameEdit = (EditText) findViewById(R.id.nickname);
        sexSpinner = (Spinner) findViewById(R.id.sex);
        String[] sexes = getResources().getStringArray(R.array.sex);
        // The spinner position equals the sex index, so setSelection below can use the stored
        // value directly.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.simple_spinner_item, sexes);
        sexSpinner.setAdapter(adapter);

        UserInfo userInfo = userManager.getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.nickName)) {
                nicknameEdit.setText(userInfo.nickName);
            }
            // A negative sex leaves the spinner at its default first item.
            if (userInfo.sex > -1) {
                sexSpinner.setSelection(userInfo.sex);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes on any returned result, whatever its request or result code.
        finish();
    }

    public void onClick(View v) {
        // Only an empty nickname is rejected; spaces alone pass this check.
        if (TextUtils.isEmpty(nicknameEdit.getText())) {
            nicknameEdit.requestFocus();
            nicknameEdit.setError(getText(R.string.nickname_is_null));
        } else {
            // 提交个人信息
            AsyncTaskDialog dialog = new AsyncTaskDialog(this,
                    new UserInfoSaveTask(this));
            dialog.setMessage(getString(R.string.submit_loading));
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
