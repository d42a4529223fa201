/*
 * Applies a chosen year count to GLBroadbandInfoActivity. It updates the year label,
 * broadbandInfo.year and the total, all read through the opener's activity.
 */
package com.sollanex.lian.client.ui;

import android.content.DialogInterface;

class YearSelectListener implements android.content.DialogInterface.OnClickListener {
	/**
	 * Used only to reach the activity whose views and broadbandInfo are changed.
	 */
	final YearDialogOpener opener;

	YearSelectListener(YearDialogOpener opener) {
		this.opener = opener;
	}

	/**
	 * Total = yearly amount × years. For example, 50.0 for three years shows "¥150.00".
	 */
	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		// 更新表示购买年限的TextView
		opener.activity.yearView.setText((which + 1) + "年");
		// 保存表示购买年限的变量值
		opener.activity.broadbandInfo.year = which + 1;
		// 更新表示总金额的TextView
		opener.activity.totalView.setText(String.format("¥%.2f", (opener.activity.broadbandInfo.item.amount * opener.activity.broadbandInfo.year)));
	}
}
