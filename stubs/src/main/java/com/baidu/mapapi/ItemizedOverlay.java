/*
 * Stand-in for the Baidu map SDK v1.x (com.baidu.mapapi), whose jar, native renderer and
 * key-checked map/search service cannot be had here. Only the members the client calls exist.
 */
package com.baidu.mapapi;

import android.graphics.drawable.Drawable;

/** Overlay of markers; populate() reads the items through size() and createItem(int). */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	public ItemizedOverlay(Drawable defaultMarker) {
	}

	/** Bounds the marker so that its centre sits on the point. */
	protected static Drawable boundCenter(Drawable marker) {
		int w = marker.getIntrinsicWidth();
		int h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
		return marker;
	}

	protected final void populate() {
		for (int i = 0; i < size(); i++) {
			createItem(i);
		}
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Called when item i is tapped; true when handled. */
	protected boolean onTap(int i) {
		return false;
	}
}
