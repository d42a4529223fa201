/*
 * Filters the loaded yellow-pages list by name as the search text changes, and shows every loaded
 * entry again when the text is empty. Nothing happens until the adapter exists.
 */
package com.sollanex.lian.client.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sollanex.lian.client.beans.YellowPages;

import java.util.ArrayList;
import java.util.List;

class YellowPagesSearchWatcher implements TextWatcher {

	final YellowPagesActivity activity;

	YellowPagesSearchWatcher(YellowPagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(!TextUtils.isEmpty(s)&&activity.resultAdapter!=null){
			String filter = s.toString();
			List<YellowPages> filtered = new ArrayList<YellowPages>();
			for (int i = 0; i < activity.results.size(); i++) {
				YellowPages page = activity.results.get(i);
				// The match is a case-sensitive substring test: "Hotel" keeps "Grand Hotel" but
				// not "hotel inn".
				if(page.name.contains(filter)){
					filtered.add(page);
				}
			}
			// Filtering builds a new list, so activity.results stays whole and can be restored
			// when the text is cleared.
			activity.resultAdapter.setPages(filtered);
		}else{
			if(activity.resultAdapter!=null){
				activity.resultAdapter.setPages(activity.results);
			}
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
