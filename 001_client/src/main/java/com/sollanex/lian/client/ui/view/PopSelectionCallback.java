package com.sollanex.lian.client.ui.view;

/**
 * 交易记录筛选监听
 */
public interface PopSelectionCallback {

	/**
	 * @param position 业务类型的序号
	 */
	void onBusiTypeSelected(int position);

	/**
	 * @param position 支付状态的序号
	 */
	void onStatusItemSelected(int position);
}
