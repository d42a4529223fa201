/*
 * Compares mobiles by personNum, ascending unless descending is set; for example, 5 and 3 give 2
 * ascending and -2 descending.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.beans.MobileInfo;

import java.util.Comparator;

class MobileBuyPersonNumComparator implements Comparator {

	private final MobileBuyActivity activity;
	private final boolean descending;

	MobileBuyPersonNumComparator(MobileBuyActivity activity, boolean descending) {
		this.activity = activity;
		this.descending = descending;
	}

	public int comparePersonNum(MobileInfo a, MobileInfo b) {
		return descending ? b.personNum - a.personNum : a.personNum
				- b.personNum;
	}

	@Override
	public int compare(Object a, Object b) {
		// Both arguments are cast to MobileInfo, so other element types fail with
		// ClassCastException.
		return comparePersonNum((MobileInfo) a, (MobileInfo) b);
	}
}
