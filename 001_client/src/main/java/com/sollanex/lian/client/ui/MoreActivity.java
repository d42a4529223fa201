/*
 * Shows the "more" menu of help, about and upgrade check, and handles the upgrade check it can
 * start. initViews pairs each icon with the string at the same index of R.array.more. Item clicks
 * go through MoreItemClickListener to openMenuItem. The upgrade item builds a fresh UpgradeManager
 * and a dialog backed by MoreUpgradeCallback. onUpgradeChecked then either asks about downloading
 * or reports the app is current, and a confirmed download reuses the same dialog.
 */
package com.sollanex.lian.client.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.Entity;
import com.sollanex.lian.client.manager.UpgradeManager;
import com.sollanex.lian.client.ui.adapter.EntityAdapter;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends UpgradeActivity implements DialogInterface.OnClickListener {
	private ListView listView;

	/**
	 * Read by onUpgradeChecked to decide between the download question and the up-to-date message.
	 */
	boolean hasNewVersion;
	/**
	 * The order of the icons sets the list positions that openMenuItem switches on.
	 */
	private final int[] menuIcons = { R.drawable.icon_more_help,
			R.drawable.icon_more_about,
			R.drawable.icon_more_update };

	@Override
	protected int getLayoutId() {
		return R.layout.activity_more;
	}

	@Override
	protected void initViews() {
		listView = (ListView) findViewById(R.id.listView);
		List<Entity> list = new ArrayList<Entity>();
		Entity entity;
		String[] menus = getResources().getStringArray(R.array.more);
		// The icon count drives the loop, so R.array.more needs at least three entries or the
		// index read fails.
		for (int i = 0; i < menuIcons.length; i++) {
			entity = new Entity();
			entity.icon = getResources().getDrawable(menuIcons[i]);
			entity.text = menus[i];
			list.add(entity);
		}
		EntityAdapter adapter = new EntityAdapter(this, R.layout.item_more_list,
				list.toArray(new Entity[0]));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MoreItemClickListener(this));
	}

	void openMenuItem(int selectAt) {
		Intent intent;
		switch (selectAt) {
		case 0:
			intent = new Intent(this, WelcomeActivity.class);
			// The flag tells WelcomeActivity it was opened from this menu.
			intent.putExtra("isFromSetting", true);
			startActivity(intent);
			break;
		case 1:
			intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		// Position 2 asks the server as the splash does.
		case 2:
			upgradeManager = new UpgradeManager(this, this);
			// Reset before each check so a true left by an earlier check cannot carry over.
			hasNewVersion = false;
			upgradeDialog = new AsyncTaskDialog(this, new MoreUpgradeCallback(this));
			upgradeDialog.setMessage(getString(R.string.checking_upgrade));
			upgradeDialog.show();
			break;
		}
	}

	/** 检查结束: 有新版本时询问是否下载, 否则提示已是最新 */
	void onUpgradeChecked() {
		if (hasNewVersion) {
			upgradeQuestion(this, null).show();
		} else {
			showMessageRes(R.string.current_is_new_version);
		}
	}

	/** 确认下载新版本 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The same dialog instance from the check is shown again with the download message, and
		// the button value `which` is not read.
		upgradeDialog.setMessage(getString(R.string.download_upgrade));
		upgradeDialog.show();
	}
}
