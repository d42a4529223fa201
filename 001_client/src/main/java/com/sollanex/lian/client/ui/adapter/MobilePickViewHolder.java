/*
 * Caches the checkable number text view of one cell inflated by MobilePickAdapter.
 */
package com.sollanex.lian.client.ui.adapter;

import android.widget.CheckedTextView;

class MobilePickViewHolder {

	final MobilePickAdapter adapter;

	CheckedTextView numText;
	
	MobilePickViewHolder(MobilePickAdapter adapter) {
		this.adapter = adapter;
	}
}
