package com.sollanex.lian.client.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class GoodsSearchTextWatcher implements TextWatcher {

	private final GoodsActivity activity;

	GoodsSearchTextWatcher(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the search text restores the full list; other text waits for the search action
		// or a suggestion.
		if (TextUtils.isEmpty(s)) {
			activity.filterGoods("");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
