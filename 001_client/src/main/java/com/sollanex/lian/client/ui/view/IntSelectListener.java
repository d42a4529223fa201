package com.sollanex.lian.client.ui.view;

/**
 * 数值选择监听
 */
public interface IntSelectListener {

	/**
	 * @param amount 新选择的数值
	 */
	void onAmountChanged(int amount);
}
