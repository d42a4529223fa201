/*
 * Final step: performTask reads the account id and captcha stored in the FindPwdActivity extras
 * under EXTRA_ID and EXTRA_CAPTCHA. It sends them with the new password to
 * accountManager.resetPassword. Only when no error came back does onComplete open LoginActivity
 * and show a toast, so a failure leaves the user on this page. onDismiss disconnects the shared
 * NIOConnection.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.NIOConnection;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;

class FindPwd3TaskCallback implements TaskCallback {
	final FindPwd3Fragment fragment;
	private final String newPassword;
	
	
	FindPwd3TaskCallback(FindPwd3Fragment fragment,String newPassword){
		this.fragment = fragment;
		this.newPassword = newPassword;
	}
	
	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		FindPwdActivity fpActivity = (FindPwdActivity)fragment.getActivity();
		Bundle bundle = fpActivity.getExtras();
		String id = bundle.getString("EXTRA_ID");
		String captcha = bundle.getString("EXTRA_CAPTCHA");
		fragment.accountManager.resetPassword(id, captcha, newPassword);
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable e) {
		if(e==null){
			//进入登录系统
			Intent intent = new Intent(fragment.getActivity(),LoginActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, a LoginActivity already in the task is brought forward
			// and the activities stacked above it are finished.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			fragment.startActivity(intent);
			Toast toast = Toast.makeText(fragment.getActivity(), "密码找回成功，请用新密码登录！", Toast.LENGTH_SHORT);
			// Gravity.CENTER with offsets 0 and 0 places the toast in the middle of the screen.
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
		//关闭Socket
		NIOConnection.getInstance().disconnect();
	}

}
