/*
 * Lets the user pick a recharge amount for a game card named in the intent, then submits a
 * recharge order through the RepeatSubmitActivity flow. initViews binds the views and listeners.
 * readIntent then reads card_type and card_name and opens a wait dialog run by
 * GameCardTaskCallback. showAmountGrid displays amountItems once they are set, and getRequestData
 * sends cardType and selectedAmount.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.OrderService;
import com.sollanex.lian.client.ui.adapter.SelectableListAdapter;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.util.ServerConfig;

import java.util.List;

/**
 * 游戏充值卡
 * 
 */
public class GameCard1Activity extends RepeatSubmitActivity {

	private GridView gridView;
	private TextView cardNameLabel;
	private TextView cardNameView;
	Button nextButton;

	/**
	 * These fields are package-private, so the same-package callback and listeners can reach them.
	 */
	String cardType;
	private String cardName;

	List<String> amountItems;
	SelectableListAdapter amountAdapter;
	int selectedAmount;
	OrderService cardManager;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_game_card_1;
	}

	private void readIntent() {
		Intent intent = getIntent();
		cardType = intent.getStringExtra("card_type");
		cardName = intent.getStringExtra("card_name");
		// readIntent needs cardNameView to be bound, so it runs last in initViews.
		cardNameView.setText(cardName);

		showWaitDialog();
	}

	private void showWaitDialog() {
		AsyncTaskDialog dialog = new AsyncTaskDialog(this, new GameCardTaskCallback(this));
		dialog.setMessage(getString(R.string.search_wait));
		dialog.show();
	}

	final void showAmountGrid() {

		// Does nothing while amountItems is null, which leaves the grid empty.
		if (amountItems != null) {
			amountAdapter = new SelectableListAdapter(this, R.layout.item_card_amount_grid,
				R.id.text, amountItems);
			amountAdapter.setShowAll(true);
			gridView.setAdapter(amountAdapter);
		}
	}

	@Override
	protected void initViews() {
		cardManager = new OrderService();

		gridView = (GridView) findViewById(R.id.gridView);
		cardNameLabel = (TextView) findViewById(R.id.card_name_label);
		cardNameView = (TextView) findViewById(R.id.card_name_txt);
		nextButton = (Button) findViewById(R.id.next_btn);

		gridView.setOnItemClickListener(new GameCardItemClickListener(this));
		nextButton.setOnClickListener(new GameCardConfirmListener(this));

		readIntent();
	}

	@Override
	protected String getRequestData() throws ClientException {
		// The order name is the game_card string, a dash and the card name, for example
		// "<game_card>-九百一卡通".
		String orderName = getText(R.string.game_card) + "-" + cardName;
		return cardManager.createRechargeOrder(orderName, cardType, selectedAmount);
	}

	@Override
	protected int getPort() {
		return ServerConfig.getPort();
	}
}
