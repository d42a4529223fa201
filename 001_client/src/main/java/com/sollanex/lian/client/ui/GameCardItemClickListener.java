/*
 * Handles a tap on an amount cell. It marks the cell as selected in the adapter, parses the cell's
 * text into selectedAmount, clears seqNo and enables the next button.
 */
package com.sollanex.lian.client.ui;

import android.view.View;
import android.widget.AdapterView;

class GameCardItemClickListener implements AdapterView.OnItemClickListener {
	final GameCard1Activity activity;

	GameCardItemClickListener(GameCard1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 记住当前数额按钮的选择
		activity.amountAdapter.selectItem(position);
		// 记住选择的数额
		activity.selectedAmount = Integer.valueOf(activity.amountItems.get(position));
		// A newly chosen amount drops any seqNo kept from an earlier attempt.
		activity.seqNo = null;
		// 使可以点击查询按钮
		activity.nextButton.setEnabled(true);
	}
}
