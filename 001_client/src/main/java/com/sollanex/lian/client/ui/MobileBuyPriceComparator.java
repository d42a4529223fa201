/*
 * Compares mobiles by low_price through Float.compare, so equal prices give 0 and NaN sorts after
 * every number in ascending order.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.beans.MobileInfo;

import java.util.Comparator;

class MobileBuyPriceComparator implements Comparator {

	private final MobileBuyActivity activity;
	private final boolean descending;

	MobileBuyPriceComparator(MobileBuyActivity activity, boolean descending) {
		this.activity = activity;
		this.descending = descending;
	}

	/**
	 * Ascending unless descending is set; e.g. low_price 30 and 20 give 1 ascending, -1
	 * descending.
	 */
	public int comparePrice(MobileInfo a, MobileInfo b) {
		return descending ? Float.compare(b.low_price, a.low_price)
				: Float.compare(a.low_price, b.low_price);
	}

	@Override
	public int compare(Object a, Object b) {
		// Arguments that are not MobileInfo fail with ClassCastException at the cast.
		return comparePrice((MobileInfo) a, (MobileInfo) b);
	}
}
