/*
 * Caches the icon, name, time, amount and status views of one transaction row for
 * TransactionRecordAdapter to refill on reuse.
 */
package com.sollanex.lian.client.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TransactionViewHolder {
	final TransactionRecordAdapter adapter;
	ImageView icon;
	TextView name;
	TextView time;
	TextView amount;
	TextView status;

	TransactionViewHolder(TransactionRecordAdapter adapter) {
		this.adapter = adapter;
	}

}
