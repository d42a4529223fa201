package com.sollanex.lian.client.ui;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

/**
 * When msg.what is 2, shows the text in msg.obj as a short toast in the centre of the activity's
 * screen; all other messages are ignored.
 */
class MessageHandler extends Handler {

	final BaseActivity activity;

	MessageHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 2:
			// Senders must put a CharSequence in obj, or this cast fails.
			CharSequence content = (CharSequence) msg.obj;
			Toast toast = Toast.makeText(activity, content, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		default:
			break;
		}
	}
}
