package com.sollanex.lian.client.ui.view;

import java.util.Calendar;

/**
 * 日期时间选择监听
 */
public interface DateTimeListener {

	/**
	 * 点击确定时调用
	 */
	void onClick(DateTimeDialog dialog, Calendar date);
}
