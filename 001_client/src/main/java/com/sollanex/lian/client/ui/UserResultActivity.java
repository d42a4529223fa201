/*
 * Result page for a user service action. newIntent packs a title, a success flag, a subtitle
 * message and an info text into extras, and initViews reads them back to set the screen title, a
 * success or failure icon, and two text views.
 */
package com.sollanex.lian.client.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollanex.lian.client.R;

/**
 * 用户服务办理结果
 */
public class UserResultActivity extends BaseActivity {

    /**
     * 办理结果
     *
     * @param title
     *            标题
     * @param status
     *            服务状态
     * @param msg
     *            提示信息
     */
    public static Intent newIntent(String title, boolean status, String msg,
            String info, Context context) {
        // These extra keys must match the ones read in initViews. The info argument ends up in the
        // info text view.
        return new Intent(context, UserResultActivity.class)
                .putExtra("EXTRA_TITLE", title)
                .putExtra("EXTRA_STATUS", status)
                .putExtra("EXTRA_SUBTITLE", msg)
                .putExtra("EXTRA_INFO", info);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_result;
    }

    @Override
    protected void initViews() {
        setTitle(getIntent().getStringExtra("EXTRA_TITLE"));

        ImageView statusImage = (ImageView) findViewById(R.id.status);
        // A missing status extra defaults to false, so the failure icon is shown.
        boolean status = getIntent().getBooleanExtra("EXTRA_STATUS", false);
        if (status) {
            statusImage.setImageResource(R.drawable.ic_user_succ);
        } else {
            statusImage.setImageResource(R.drawable.ic_user_fail);
        }

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getIntent().getStringExtra("EXTRA_SUBTITLE"));
        TextView infoText = (TextView) findViewById(R.id.info);
        infoText.setText(getIntent().getStringExtra("EXTRA_INFO"));
    }
}
