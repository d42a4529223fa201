/*
 * Converts between Date and String using the pattern constants. Each call makes its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.sollanex.lian.client.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateUtil {
	public static final String datePattern = "yyyy-MM-dd";
	public static final String dateMinutePattern = "yyyy-MM-dd HH:mm";
	public static final String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
	public static final String compactDateTimePattern = "yyyyMMddHHmmss";
	public static final String compactDatePattern = "yyyyMMdd";
	public static final String timePattern = "HHmmss";

	public static String formatDate(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// Uses the default locale and time zone.
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String formatNow(String pattern) {
		return formatDate(new Date(), pattern);
	}

	/**
	 * @return 解析失败时为 null
	 */
	public static Date parseDate(String s, String pattern) {
		try {
			// Lenient by default, so an out-of-range field such as month 13 rolls over rather than
			// failing.
			return new SimpleDateFormat(pattern).parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** HH:mm */
	public static String formatTime(int hour, int minute) {
		// Zero-padded: 9 and 5 give "09:05".
		return String.format("%02d:%02d", hour, minute);
	}
}
