/*
 * Caches one entity row's icon and text views; EntityAdapter.getView fills them once and reuses
 * them on later binds.
 */
package com.sollanex.lian.client.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class EntityViewHolder {
	final EntityAdapter adapter;
	ImageView icon;
	TextView text;
	
	EntityViewHolder(EntityAdapter adapter) {
		this.adapter = adapter;
	}
	
}
