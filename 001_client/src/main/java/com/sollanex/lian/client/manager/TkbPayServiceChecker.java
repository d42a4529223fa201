/*
 * Gates launching the external pay app. startPayService first checks that the pay-service package
 * is installed and newer than version 17, showing an install or upgrade dialog if not. Only then
 * does it start the pay activity for a result. InstallClickListener reads the activity field here
 * to reach the assets.
 */
package com.sollanex.lian.client.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sollanex.lian.client.util.AppUtil;
import com.sollanex.lian.client.util.FileUtil;

/**
 * 当需要通卡宝支付服务的时候，首先检查通卡宝支付服务是否已安装且版本足够新，
 * 如果是，则直接启动支付程序，并在返回的时候获得支付结果。
 * 否则，提示安装或升级通卡宝支付服务。
 */
public class TkbPayServiceChecker {
    Activity activity;
    private PackageManager packageManager;

    public TkbPayServiceChecker(Activity activity) {
        this.activity = activity;
        packageManager = activity.getPackageManager();
    }

    void showInstallDialog(String message) {
        new AlertDialog.Builder(activity)
                .setTitle("通卡宝支付服务")
                .setMessage(message)
                .setPositiveButton("是", new InstallClickListener(this))
                .setNegativeButton("否", new DismissClickListener(this))
                .show();
    }

    /**
     * The result arrives in the activity's onActivityResult under requestCode, and the test flag
     * mirrors whether the app is debuggable.
     */
    public final void startPayService(String seq, int requestCode) {
        //首先检查通卡宝支付服务是否可用
        if (TextUtils.isEmpty(seq) || !isPayServiceReady()) {
            return;
        }
        Intent intent = new Intent("com.sollanex.tkb.client.action.REQUEST");
        intent.putExtra("EXTRA_SEQNO", seq);
        intent.putExtra("EXTRA_ISTEST", AppUtil.isDebuggable());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Installed versions of 17 or below prompt an upgrade; a not-found error from getPackageInfo
     * is only logged, and the service then counts as ready.
     */
    boolean isPayServiceReady() {
        String packageName = "com.sollanex.tkb.pay";
        if (!FileUtil.isAppInstalled(activity, packageName)) {
            showInstallDialog("监测到还未安装通卡宝支付服务，是否立即安装？");
            return false;
        }
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            int version = info.versionCode;
            if (version <= 17) {
                showInstallDialog("通卡宝支付服务需要升级，是否立即升级？");
                return false;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return true;
    }


}
