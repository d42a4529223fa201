/*
 * Profile screen built on ImagePickerActivity. onResume and any OK result from an edit screen
 * started with code 200 call refreshUserInfo, which copies the stored UserInfo into the views.
 * onClick sends the avatar to the picker, opens the edit and verification screens, or asks for
 * logout confirmation. When a picked image is ready, it is posted to the avatar view and uploaded
 * by AvatarUploadTask in a non-cancelable dialog.
 */
package com.sollanex.lian.client.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.UserInfo;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.manager.UserManager;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.util.ServerConfig;

import java.io.File;

public class UserInfoActivity extends ImagePickerActivity {

    ImageView avatarView;

    private TextView mobileNumberText;

    private TextView nicknameText;

    private TextView sexText;

    private TextView realNameText;

    private TextView identityText;

    private TextView bankCardText;

    private TextView emailText;

    /**
     * Created in initViews; refreshUserInfo relies on it, so it must exist before onResume runs.
     */
    UserManager userManager;

    /**
     * A null UserInfo leaves every view unchanged.
     */
    void refreshUserInfo() {
        UserInfo userInfo = userManager.getUserInfo();
        if (userInfo != null) {
            Bitmap avatarBitmap = userInfo.getAvatar();
            if (avatarBitmap != null) {
                avatarView.setImageBitmap(avatarBitmap);
            } else {
                avatarView.setImageResource(R.drawable.selector_camera);
            }

            // Empty values and the literal text "null" are skipped. A skipped field keeps whatever
            // text it already shows and is not cleared.
            if (!TextUtils.isEmpty(userInfo.nickName) && !"null".equals(userInfo.nickName)) {
                nicknameText.setText(userInfo.nickName);
            }
            if (!TextUtils.isEmpty(userInfo.uid) && !"null".equals(userInfo.uid)) {
                mobileNumberText.setText(userInfo.uid);
            }
            if (!TextUtils.isEmpty(userInfo.email) && !"null".equals(userInfo.email)) {
                emailText.setText(userInfo.email);
            }
            // A negative sex means unset. Any other value is used directly as an index into
            // R.array.sex, so it must be within that array.
            if (userInfo.sex > -1) {
                String[] sexes = getResources().getStringArray(R.array.sex);
                sexText.setText(sexes[userInfo.sex]);
            }
            if (!TextUtils.isEmpty(userInfo.name) && !"null".equals(userInfo.name)) {
                realNameText.setText(userInfo.name);
            }
            if (!TextUtils.isEmpty(userInfo.idcardNo) && !"null".equals(userInfo.idcardNo)) {
                identityText.setText(userInfo.idcardNo);
            }
            if (!TextUtils.isEmpty(userInfo.bankCard) && !"null".equals(userInfo.bankCard)) {
                bankCardText.setText(userInfo.bankCard);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected File getOutputFile(int requestCode) {
        // External storage is used when mounted, otherwise the app cache directory. The file is
        // named after the current uid. getCaptureFile resolves the same path.
        String root = isSdCardMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() : getCacheDir().getAbsolutePath();
        return new File(root + "/" + new Preferences(this, Preferences.USER).getCurrentUid());
    }

    @Override
    protected void onImageReady(final File file, int requestCode) {
        // Showing the image is posted to the view's message queue, so it happens on the UI thread
        // after this call returns.
        avatarView.post(new AvatarDisplayRunnable(this, file));

        // 提交新的图像文件
        AsyncTaskDialog dialog = new AsyncTaskDialog(this,
                new AvatarUploadTask(this, file));
        dialog.setMessage(getString(R.string.submit_loading));
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void initViews() {
        avatarView = (ImageView) findViewById(R.id.avatar);
        mobileNumberText = (TextView) findViewById(R.id.mobile_number);
        nicknameText = (TextView) findViewById(R.id.nickname);
        sexText = (TextView) findViewById(R.id.sex);
        realNameText = (TextView) findViewById(R.id.real_name);
        identityText = (TextView) findViewById(R.id.identity);
        bankCardText = (TextView) findViewById(R.id.bank_card);
        emailText = (TextView) findViewById(R.id.email);

        userManager = new UserManager();
    }

    @Override
    protected File getCaptureFile(int requestCode) {
        String root = isSdCardMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() : getCacheDir().getAbsolutePath();
        return new File(root + "/" + new Preferences(this, Preferences.USER).getCurrentUid());
    }

    @Override
    protected String getRequestData() {
        return "";
    }

    @Override
    protected int getPort() {
        return ServerConfig.getPort();
    }

    @Override
    protected void onPickFailed() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first, so ImagePickerActivity still gets its own results.
        super.onActivityResult(requestCode, resultCode, data);
        // Every edit screen is started with 200, so an OK result from any of them reloads the
        // profile.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 200:
                refreshUserInfo();
                break;
            default:
                break;
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.avatar:
            // 选择头像
            showPickDialog(0);
            break;
        case R.id.user_info_edit:
            Intent userEditIntent = new Intent(this, UserInfoEditActivity.class);
            startActivityForResult(userEditIntent, 200);
            break;
        case R.id.account_info_edit:
            Intent accountEditIntent = new Intent(this, AccountInfoEditActivity.class);
            startActivityForResult(accountEditIntent, 200);
            break;
        case R.id.password_edit:
            Intent pwdIntent = new Intent(this, ObtainCAPTCHAActivity.class);
            // The verification screen is told what it is changing through the ordinal of
            // ModifyType under "EXTRA_TYPE".
            pwdIntent.putExtra("EXTRA_TYPE", ModifyType.MODIFY_PWD.ordinal());
            startActivityForResult(pwdIntent, 200);
            break;
        case R.id.email_edit:
            Intent emailIntent = new Intent(this, ObtainCAPTCHAActivity.class);
            emailIntent.putExtra("EXTRA_TYPE", ModifyType.MODIFY_EMAIL.ordinal());
            startActivityForResult(emailIntent, 200);
            break;
        case R.id.exit:
            new AlertDialog.Builder(this).setTitle(R.string.quit_login).setMessage(R.string.will_quit_login)
                    .setPositiveButton(R.string.confirm, new LogoutConfirmListener(this))
                    .setNegativeButton(R.string.cancel, new DismissDialogListener(this)).show();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo();
    }
}
