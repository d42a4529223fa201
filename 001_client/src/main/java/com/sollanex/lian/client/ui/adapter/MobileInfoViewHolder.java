/*
 * Caches the image, name, price and person-count views of one mobile info row;
 * MobileInfoAdapter.getView fills them once.
 */
package com.sollanex.lian.client.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MobileInfoViewHolder {
	
	final MobileInfoAdapter adapter;
	ImageView image;
	TextView name;
	TextView price;
	TextView personNum;

	MobileInfoViewHolder(MobileInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
