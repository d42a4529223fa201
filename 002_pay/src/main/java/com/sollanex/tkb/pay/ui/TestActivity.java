/*
 * Test screen that sends the request action with the sequence number typed into the seqno field
 * and shows whatever result comes back in a toast. Its upgrade listener methods only log progress
 * and otherwise do nothing.
 */
package com.sollanex.tkb.pay.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.sollanex.tkb.pay.R;
import com.sollanex.tkb.pay.manager.UpgradeManager;

import java.io.File;

public class TestActivity extends BaseActivity implements UpgradeManager.OnUpgradeStatusListener {
	
	private EditText mSeqNoInput;
	
    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }
    
    @Override
    protected void findViews() {
        mSeqNoInput = (EditText) findViewById(R.id.seqno);
    }
    
    public void onClick(View v) {      
    	// This is an implicit action, so any activity registered for it receives the request;
    	// onActivityResult does not check request code 0.
    	Intent intent = new Intent("com.sollanex.tkb.client.action.REQUEST");
        intent.putExtra(EXTRA_SEQNO, mSeqNoInput.getText().toString());
        startActivityForResult(intent, 0);
    }

	@Override
	public void onProgress(int index, int max) {
		Log.i("TEST", "index:" + index +";max:" + max);
	}

	@Override
	public void onError(Throwable cause) {
	}

	@Override
	public boolean onComplete(File file) {
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		showToast("onActivityResult, data = " + data);
	}	
    
}
