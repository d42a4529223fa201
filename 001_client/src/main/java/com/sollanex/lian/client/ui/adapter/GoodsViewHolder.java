/*
 * Caches the image, name, price and person-count views of one goods row; GoodsAdapter.getView sets
 * them when the row is inflated.
 */
package com.sollanex.lian.client.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsViewHolder {
	final GoodsAdapter adapter;
	ImageView image;
	TextView name;
	TextView price;
	TextView personNum;

	GoodsViewHolder(GoodsAdapter adapter) {
		this.adapter = adapter;
	}

}
