/*
 * When the button is pressed, passes the bundled "tkb-pay-service.apk" asset to
 * FileUtil.copyAssetAndInstall, using the checker's activity as context.
 */
package com.sollanex.lian.client.manager;

import android.content.DialogInterface;

import com.sollanex.lian.client.util.FileUtil;

class InstallClickListener implements DialogInterface.OnClickListener {

    final TkbPayServiceChecker checker;

    InstallClickListener(TkbPayServiceChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        FileUtil.copyAssetAndInstall(checker.activity, checker.activity.getAssets(), "tkb-pay-service.apk");
    }
}
