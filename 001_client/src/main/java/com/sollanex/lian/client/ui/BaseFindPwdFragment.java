/*
 * Base for pages shown in a ViewPager. The fragment inflates getLayoutId() and runs initViews
 * again on every resume.
 */
package com.sollanex.lian.client.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFindPwdFragment extends Fragment {
	/**
	 * 获取屏幕的开发布局id
	 * 
	 * @return 布局文件的资源id
	 */
	protected abstract int getLayoutId();

	protected View findView(int id) {
		// getView() is null until onCreateView returns, so calling this earlier throws
		// NullPointerException.
		return getView().findViewById(id);
	}

	/**
	 * 提交本页并翻到下一页
	 * 
	 * @param viewPager
	 */
	public abstract void onNext(ViewPager viewPager);

	/**
	 * 初始化界面控件
	 */
	protected abstract void initViews();

	/**
	 * 获取本页交给后续页面的参数(键, 值)
	 */
	public abstract String[] getParams();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view to the container
		// itself.
		return inflater.inflate(getLayoutId(), container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not just once, so initViews must tolerate repeated calls.
		initViews();
	}
}
