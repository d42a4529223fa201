/*
 * Buys a phone recharge card. The user picks a carrier in the spinner, and queryCards builds the
 * matching RechargeCardService and loads its cards through a CardLoadTask dialog. buildCardLists
 * splits the loaded cards into parallel lists for the grid. The card and the click state are kept
 * in package-visible fields that the listener classes read and set. recharge goes through the
 * repeat-submit base class, which takes its data from getRequestData and getPort.
 */
package com.sollanex.lian.client.ui;

import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.PhoneCard;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.RechargeCardService;
import com.sollanex.lian.client.manager.PhoneCardServiceFactory;
import com.sollanex.lian.client.ui.adapter.SelectableListAdapter;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public class RechargeCardActivity extends RepeatSubmitActivity {

	private Spinner carrierSpinner;
	GridView cardGrid;
	Button nextButton;
	/**
	 * Set by the grid listener, and getRequestData reads selectedIndex as the index into
	 * phoneCards.
	 */
	int selectedAmount;
	int selectedIndex;
	SelectableListAdapter cardAdapter;
	List<PhoneCard> phoneCards = new ArrayList<PhoneCard>();
	List<String> denominations = new ArrayList<String>();
	List<String> amounts;
	RechargeCardService cardManager;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_recharge_card;
	}

	@Override
	protected void initViews() {
		carrierSpinner = (Spinner) findViewById(R.id.recharge_card_type_spinner);
		cardGrid = (GridView) findViewById(R.id.gridView);
		nextButton = (Button) findViewById(R.id.next_btn);
		String[] carriers = getResources().getStringArray(
				R.array.carrier_recharge_card);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, carriers);
		carrierSpinner.setAdapter(adapter);
		bindListeners();
	}

	private void bindListeners() {
		carrierSpinner.setOnItemSelectedListener(new CardSpinnerListener(this));
		cardGrid.setOnItemClickListener(new CardItemClickListener(this));
		nextButton.setOnClickListener(new CardNextClickListener(this));
	}

	final void recharge() {
		submitRepeat();
	}

	@Override
	protected String getRequestData() throws ClientException {
		// The purchase request is built from the card at selectedIndex, so that index must lie
		// inside phoneCards, or get throws.
		return cardManager.purchaseCard(phoneCards.get(selectedIndex));
	}

	@Override
	protected int getPort() {
		return ServerConfig.getPort();
	}

	void queryCards(int index) {
		// The service is chosen by the carrier's position in the spinner and replaced on every
		// query.
		cardManager = PhoneCardServiceFactory.createService(index);
		AsyncTaskDialog asyncTask = new AsyncTaskDialog(this,
				new CardLoadTask(this));
		asyncTask.setCancelable(false);
		asyncTask.setMessage(getString(R.string.search_wait));
		asyncTask.show();
	}

	void refreshCardList(boolean hasCards) {
		// The hasCards value is not read. The adapter update is posted to the handler rather than
		// run here.
		handler.post(new CardAdapterRunnable(this));
	}

	/**
	 * New list objects are created on each call, so a caller holding the old lists keeps the old
	 * contents. Position i in both lists matches phoneCards.get(i).
	 */
	final void buildCardLists() {
		denominations = new ArrayList<String>();
		amounts = new ArrayList<String>();
		for (PhoneCard phoneCard : phoneCards) {
			denominations.add(phoneCard.denomiation);
			amounts.add(phoneCard.amount);
		}
	}

}
