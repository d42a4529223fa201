/*
 * Caches the name, date, message, title and amount views of one push row for PushMessageAdapter to
 * rebind.
 */
package com.sollanex.lian.client.ui.adapter;

import android.widget.TextView;

class PushViewHolder {

	final PushMessageAdapter adapter;
	TextView name;
	TextView date;
	TextView message;
	TextView title;
	TextView amount;
	
	PushViewHolder(PushMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
