/*
 * Runs the welcome pager, with one page per image in pageImages, one radio-button dot per page and
 * a start button. The pager gets its page views through WelcomePagerAdapter. Page changes go to
 * WelcomePageChangeListener and start clicks go to WelcomeNextClickListener. goHome ends the flow.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.ui.adapter.WelcomePagerAdapter;
import com.sollanex.lian.client.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

	private ViewPager viewPager;

	RadioGroup dotGroup;
	Button startButton;

	// 本地图片的id
	int[] pageImages = { R.drawable.welcome1, R.drawable.welcome2, R.drawable.welcome3,
			R.drawable.welcome4 };

	@Override
	protected int getLayoutId() {
		return R.layout.activity_welcome;
	}

	@Override
	protected void initViews() {
		startButton = (Button) findViewById(R.id.start_now_btn);
		dotGroup = (RadioGroup) findViewById(R.id.select_group);
		viewPager = (ViewPager) findViewById(R.id.pager);

		List<View> pageViews = createPageViews();

		viewPager.setAdapter(new WelcomePagerAdapter(pageViews));
		addDots();
		viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
		startButton.setOnClickListener(new WelcomeNextClickListener(this));
	}

	private List<View> createPageViews() {
		// 将要分页显示的View装入列表中
		LayoutInflater inflater = LayoutInflater.from(this);

		List<View> pageViews = new ArrayList<View>();
		for (int i = 0; i < pageImages.length; i++) {
			View view = inflater.inflate(R.layout.view_welcome, null);
			view.setBackgroundResource(pageImages[i]);
			pageViews.add(view);
		}
		return pageViews;
	}

	private void addDots() {
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < pageImages.length; i++) {

			RadioButton radioButton = (RadioButton) inflater.inflate(
					R.layout.radio_btn_welcome_dot, null);
			// Dot ids run from 0 to 3, matching page positions, so dotGroup.check(i) selects the
			// dot for page i, as check(0) does for the first page.
			radioButton.setId(i);
			// Each dot is 10dp square with a 3dp left gap, converted to pixels for the screen
			// density.
			int size = DensityUtils.dpToPx(this, 10.0F);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(size, size);
			params.leftMargin = DensityUtils.dpToPx(this, 3.0F);
			dotGroup.addView(radioButton, params);
		}
		dotGroup.check(0);
	}

	protected final void goHome() {
		Intent intent = getIntent();
		// When opened from settings, the screen just closes. Otherwise the first-run flag is
		// cleared and HomeActivity starts before this screen finishes.
		boolean fromSetting = intent.getBooleanExtra("isFromSetting", false);
		if (!fromSetting) {
			new Preferences(this, Preferences.APPINFO).setFirst(false);
			startActivity(new Intent(this, HomeActivity.class));
		}
		finish();
	}
}
