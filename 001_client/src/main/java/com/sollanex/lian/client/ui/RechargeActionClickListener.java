/*
 * Routes clicks on the recharge screen by view id. The phone image opens the contacts picker for a
 * result under request code 1, the amount row shows the denomination picker, and the recharge
 * button shows the search dialog.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.sollanex.lian.client.R;

class RechargeActionClickListener implements View.OnClickListener {

	final MobileRechargeActivity activity;

	RechargeActionClickListener(MobileRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_image:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setData(ContactsContract.Contacts.CONTENT_URI);// 设置数据地址
			activity.startActivityForResult(intent,
					1);
			break;
		case R.id.money_layout:
			activity.showDenominationPicker();
			break;
		case R.id.now_recharge_btn:
			activity.showSearchDialog();
			break;
		}
	}
}
