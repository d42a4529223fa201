/*
 * Opens the input screen for the combo checked in the fragment's list, passing the phone number
 * and the combo as extras. Nothing happens while no combo is checked.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.view.View;

import com.sollanex.lian.client.beans.ComboInfo;

class ComboNextClickListener implements View.OnClickListener {

	final MobilePickComboFragment fragment;

	ComboNextClickListener(MobilePickComboFragment comboFragment) {
		fragment = comboFragment;
	}

	@Override
	public void onClick(View v) {
		ComboInfo checkedCombo = fragment.adapter.getCheckedCombo();

		if (checkedCombo != null) {
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(),
					MobilePickInputActivity.class);
			intent.putExtra("EXTRA_NUMBER",
					fragment.phoneNumber);
			// Because this putExtra overload compiles, ComboInfo is Serializable or Parcelable.
			intent.putExtra("EXTRA_COMBO",
					checkedCombo);
			fragment.startActivity(intent);
		}
	}
}
