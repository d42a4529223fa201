/*
 * Compares goods by lowest price through Float.compare, so equal prices give 0 and NaN sorts after
 * every number in ascending order.
 */
package com.sollanex.lian.client.ui;

import com.sollanex.lian.client.beans.Goods;

import java.util.Comparator;

/**
 * 按照价格排序
 */
class GoodsPriceComparator implements Comparator {

	private final GoodsActivity activity;
	private final boolean descending;

	GoodsPriceComparator(GoodsActivity activity, boolean descending) {
		this.activity = activity;
		this.descending = descending;
	}

	/**
	 * Ascending unless descending is set; e.g. prices 30 and 20 give 1 ascending, -1 descending.
	 */
	public int comparePrice(Goods a, Goods b) {
		return descending ? Float.compare(b.low_goods_price, a.low_goods_price)
				: Float.compare(a.low_goods_price, b.low_goods_price);
	}

	@Override
	public int compare(Object a, Object b) {
		// Arguments that are not Goods fail with ClassCastException at the cast.
		return comparePrice((Goods) a, (Goods) b);
	}
}
