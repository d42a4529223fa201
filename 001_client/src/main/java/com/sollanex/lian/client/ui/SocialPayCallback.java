/*
 * Submits the social security payment and moves on to SocialRepairPayActivity. performTask passes
 * the activity's info fields, check number, pay standard, uid and bank card details to
 * manager.submitPayment, and keeps the returned parameters in payParams for onComplete to forward.
 * onDismiss does nothing.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.ui.view.TaskCallback;
import com.sollanex.lian.client.util.ObjectSerializer;

class SocialPayCallback implements TaskCallback {

	final SocialPayActivity activity;

	SocialPayCallback(SocialPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performTask(AsyncTaskDialog dialog) throws ClientException {
		// The fixed "2" sits between info.id and info.community in the argument list. Every other
		// argument comes from the activity's state, so info, socialCheckNum, payStandard, uid,
		// bankCardNo and bankPwd must be set before this runs.
		activity.payParams = activity.manager.submitPayment(activity.info.insureCode, activity.info.name, activity.info.fund_structure,
				activity.info.peopleId, activity.socialCheckNum, activity.payStandard, activity.uid,
				activity.info.tradeDate, activity.info.ticketPrintBankNum, activity.info.waterNo, activity.info.id,
				"2", activity.info.community, activity.info.ticketPrintContent, activity.info.pay_standard, activity.bankCardNo,
				activity.bankPwd);
		System.out.println("----------1");
	}

	@Override
	public void onComplete(AsyncTaskDialog dialog, Throwable exception) {
		System.out.println("----------2");
		// Only the exception-free branch opens SocialRepairPayActivity, with payParams serialized
		// under "data", and finishes. On error the card screen stays for another try.
		if (exception == null) {
			System.out.println("----------3");
			Intent i = new Intent();
			i.putExtra("data", ObjectSerializer.serialize(activity.payParams));
			i.setClass(activity, SocialRepairPayActivity.class);
			activity.startActivity(i);
			activity.finish();
		}
	}

	@Override
	public void onDismiss(AsyncTaskDialog dialog) {
	}

}
