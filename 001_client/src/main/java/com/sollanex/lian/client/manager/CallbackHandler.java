/*
 * Relays UpgradeManager download events to its callback on this handler's thread: what 0 sends
 * progress from arg1 and arg2, 1 finishes and installs the APK unless onFinish returns true, and 2
 * passes msg.obj as the error.
 */
package com.sollanex.lian.client.manager;

import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
	final UpgradeManager owner;

	CallbackHandler(UpgradeManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0: // 进度
				owner.callback.onProgress(msg.arg1, msg.arg2);
				break;
			case 1: // 完成
				if (!owner.callback.onFinish(owner.getApkFile())) {
					owner.installApk(owner.getApkFile());
				}
				break;
			case 2: // 出错
				owner.callback.onError((Throwable) msg.obj);
		}
	}

}
