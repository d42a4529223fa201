/*
 * Caches the label and text views of one row inflated by LabelTextAdapter.
 */
package com.sollanex.lian.client.ui.adapter;

import android.widget.TextView;

class LabelTextViewHolder {

	final LabelTextAdapter adapter;
	
	TextView label;
	TextView text;
	
	LabelTextViewHolder(LabelTextAdapter adapter) {
		this.adapter = adapter;
	}
}
