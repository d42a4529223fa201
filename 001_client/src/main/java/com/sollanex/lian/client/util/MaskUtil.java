/*
 * Masks and normalizes personal data. A null or empty name is returned unchanged.
 */
package com.sollanex.lian.client.util;

import android.text.TextUtils;

/**
 * 隐私信息处理
 */
public class MaskUtil {

	/** 隐去姓名首字，如 "张三" 为 "*三" */
	public static String maskName(String name) {
		if (TextUtils.isEmpty(name)) {
			return name;
		}
		// Only the first character is replaced, so a one-character name becomes "*".
		return "*" + name.substring(1);
	}

	/** 去掉号码中的空格、"-"、括号、"+" 等，只留数字 */
	public static String stripSeparators(String number) {
		// Keeps digits only. A null number throws, unlike maskName.
		return number.replaceAll("\\D", "");
	}
}
