/*
 * Base for the payment screens: it sets the layout supplied by the subclass, copies the activity
 * title into an optional title view, and then calls findViews. It also defines the intent extra
 * keys, result codes and bank ids shared by the screens.
 */
package com.sollanex.tkb.pay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sollanex.tkb.pay.R;

@SuppressLint("NewApi")
public abstract class BaseActivity extends Activity {
	public final static String EXTRA_SEQNO = "EXTRA_SEQNO";
	public final static String EXTRA_ISTEST = "EXTRA_ISTEST";
	public final static String EXTRA_SZTFLAG = "EXTRA_SZTFLAG";
	public final static String EXTRA_BOCFLAG = "EXTRA_BOCFLAG";
	
	/**
	 * RESULT_CANCEL (0) and RESULT_SUCCESS (-1) have the same values as Activity.RESULT_CANCELED
	 * and Activity.RESULT_OK.
	 */
	public final static int RESULT_CANCEL = 0;//交易取消
	public final static int RESULT_SUCCESS = -1;
	public final static int RESULT_FAIL = 1;

	public final static int BANK_ID_UP = 1001;//中国银联
	public final static int BANK_ID_BOC = 1002;//中国银行

	protected abstract int getLayoutId();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is set before findViews runs, so subclasses can look up their views
		// there.
		setContentView(getLayoutId());
		final View title = findViewById(R.id.title);
		// The title is set only if the layout contains a TextView with the id title.
		if(title != null && title instanceof TextView){
			((TextView)title).setText(getTitle());
		}
		findViews();
	}

	protected abstract void findViews();
	
	public void showToast(CharSequence msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
	    toast.show();
	}
}
