/*
 * Compares goods by personNum, ascending unless descending is set; for example, counts 5 and 3
 * give 2 ascending and -2 descending.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.beans.Goods;

import java.util.Comparator;

/**
 * 按照购买人数排序
 */
class GoodsPersonNumComparator implements Comparator {

	private final GoodsActivity activity;

	private final boolean descending;

	GoodsPersonNumComparator(GoodsActivity activity, boolean descending) {
		this.activity = activity;
		this.descending = descending;
	}

	public int comparePersonNum(Goods a, Goods b) {
		return descending ? b.personNum - a.personNum : a.personNum
				- b.personNum;
	}

	@Override
	public int compare(Object a, Object b) {
		// Both arguments are cast to Goods, so a list holding other types fails with
		// ClassCastException.
		return comparePersonNum((Goods) a, (Goods) b);
	}
}
