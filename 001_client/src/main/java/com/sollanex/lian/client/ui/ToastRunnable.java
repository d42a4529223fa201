/*
 * Runnable that shows the given message as a short toast centred on screen, with no offset from
 * the centre.
 */
package com.sollanex.lian.client.ui;

import android.view.Gravity;
import android.widget.Toast;

class ToastRunnable implements Runnable {

	final BaseFragmentActivity activity;

	private final CharSequence message;

	ToastRunnable(BaseFragmentActivity activity, CharSequence message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast toast = Toast.makeText(activity, message,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}
