/*
 * The home screen is a ViewPager of HomePageFragment pages, each showing up to PAGE_SIZE tiles,
 * with one dot per page in a PagerStrip. Tile index i ties tileIcons[i], the i-th
 * R.array.home_tiles label and tileActivities[i] together, so the three must keep the same order
 * and length. openTile, called by the pages, does one of three things: it asks to download a
 * package, sends the user to login first, or starts the target activity.
 */
package com.sollanex.lian.client.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.services.DownloadAppService;
import com.sollanex.lian.client.ui.view.PagerStrip;
import com.sollanex.lian.client.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页: 分页显示的业务磁贴, 每页 PAGE_SIZE 个.
 */
public class HomeActivity extends BaseFragmentActivity {

	/**
	 * HomePageFragment reads this to find its slice of tiles.
	 */
	static final int PAGE_SIZE = 9;

	private static final int REQUEST_LOGIN = 1;

	/** 智慧医疗客户端的安装包; 下载后按地址的最后一段保存 */
	private static final String MEDICAL_APP = "MedicalWisdom.apk";

	/** 磁贴图标, 顺序与 R.array.home_tiles 和 tileActivities 相同 */
	static final int[] tileIcons = { R.drawable.icon_hfcz, R.drawable.icon_hfczk,
			R.drawable.icon_shjf, R.drawable.icon_shfw, R.drawable.icon_jtfk,
			R.drawable.icon_yxdk, R.drawable.icon_sjgm, R.drawable.icon_ydxh,
			R.drawable.icon_glkd, R.drawable.icon_jkqx, R.drawable.icon_sbjf,
			R.drawable.icon_home_account, R.drawable.icon_home_record,
			R.drawable.icon_home_message, R.drawable.icon_home_more,
			R.drawable.icon_home_medical };

	/** 磁贴打开的页面; null 为下载智慧医疗客户端 */
	final Class<?>[] tileActivities = { MobileRechargeActivity.class,
			RechargeCardActivity.class, LifePaymentActivity.class,
			LifeServiceActivity.class, TrafficFineActivity.class,
			GameCardActivity.class, MobileBuyActivity.class,
			MobilePickActivity.class, GLBroadbandActivity.class,
			GoodsActivity.class, SocialSecurityActivity.class,
			UserInfoActivity.class, RecordListActivity.class,
			MessageTimeSettingActivity.class, MoreActivity.class, null };

	PagerStrip pagerStrip;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_home;
	}

	@Override
	protected void initViews() {
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pagerStrip = (PagerStrip) findViewById(R.id.pager_strip);

		List<Fragment> fragments = new ArrayList<Fragment>();
		// Ceiling division: 16 icons give (16 + 8) / 9 = 2 pages, holding tiles 0 to 8 and 9 to
		// 15.
		int pageCount = (tileIcons.length + PAGE_SIZE - 1) / PAGE_SIZE;
		for (int i = 0; i < pageCount; i++) {
			fragments.add(HomePageFragment.newInstance(i));
		}
		pager.setAdapter(new HomePagerAdapter(this, getSupportFragmentManager(), fragments));
		pager.setOnPageChangeListener(new HomePageChangeListener(this));
		// 每页一个圆点
		for (int i = 0; i < pageCount; i++) {
			getLayoutInflater().inflate(R.layout.view_pager_dot, pagerStrip);
		}
		pagerStrip.setCurrentPage(0);
	}

	/**
	 * 打开第 index 个磁贴. "我的账户"未登录时先登录; "健康器械"是合作商 21 的商品列表.
	 */
	void openTile(int index) {
		// index is the global tile index, not the position within a page.
		Class<?> target = tileActivities[index];
		String title = getResources().getStringArray(R.array.home_tiles)[index];
		// Only the last tile has no activity. Its dialog's confirm button downloads from the
		// LIAN_DOWN path on the configured host at port 8080.
		if (target == null) {
			new AlertDialog.Builder(this).setTitle(title)
					.setMessage(getString(R.string.download_app_ask, title))
					.setPositiveButton(R.string.confirm,
							new HomeDialogConfirmListener(this, "http://" + ServerConfig.getHost() + ":8080/LIAN_DOWN/" + MEDICAL_APP))
					.setNegativeButton(R.string.cancel, new HomeDialogNoopListener(this)).show();
		} else if (target == UserInfoActivity.class
				&& TextUtils.isEmpty(new Preferences(this, Preferences.USER).getCurrentUid())) {
			// The login result comes back in onActivityResult under REQUEST_LOGIN.
			startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
		} else {
			Intent intent = new Intent(this, target);
			if (target == GoodsActivity.class) {
				intent.putExtra("title", title);
				intent.putExtra("partner", "21");
			}
			startActivity(intent);
		}
	}

	/**
	 * 在后台下载 url; 同一地址正在下载时只提示.
	 */
	void startDownloadService(String url) {
		// The state is looked up per url in the APPINFO preferences, so a different address can
		// still start downloading.
		if (new Preferences(this, Preferences.APPINFO).getDownloadState(url)) {
			showMessage(getString(R.string.app_downloading));
		} else {
			startService(new Intent(this, DownloadAppService.class).putExtra("downloadPath", url));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 登录成功后进入"我的账户"
		if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK
				&& data.getBooleanExtra("hasLogin", false)) {
			startActivity(new Intent(this, UserInfoActivity.class));
		}
	}
}
