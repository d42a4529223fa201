package com.sollanex.lian.client.ui.view;

/**
 * 行业选择监听
 */
public interface IndustrySelectListener {

	/**
	 * @param industry 选中的行业; "全部"表示不限
	 */
	void onIndustrySelected(IndustryPopup popup, String industry);
}
