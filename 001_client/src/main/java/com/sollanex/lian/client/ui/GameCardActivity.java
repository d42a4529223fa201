/*
 * Card chooser in which only the ic_900 view is wired up; its listener calls showCardDetail.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;

import com.sollanex.lian.client.R;

public class GameCardActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_game_card;
	}

	@Override
	protected void initViews() {
		findViewById(R.id.ic_900).setOnClickListener(new GameCardClickListener(this));
	}

	void showCardDetail(int type) {
		// Type 0 opens GameCard1Activity with card_type "1" (the type plus one); any other type
		// only shows a notice.
		if (type == 0) {
			Intent intent = new Intent(this, GameCard1Activity.class);
			intent.putExtra("card_type", String.valueOf(type + 1));
			intent.putExtra("card_name", "九百一卡通");
			startActivity(intent);
		} else {
			showMessage("暂无！");
		}
	}
}
