package com.sollanex.lian.client.ui.view;

/**
 * 区域选择监听
 */
public interface AreaSelectListener {

	/**
	 * @param area 选中的区域; {"全部"}表示不限
	 */
	void onAreaSelected(AreaPopup popup, String... area);
}
