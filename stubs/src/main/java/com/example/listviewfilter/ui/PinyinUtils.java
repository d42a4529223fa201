/*
 * Stands in for com.example.listviewfilter.ui.PinyinUtils of the "listviewfilter" pinned-header
 * list library (not served by any registry). Written from its callers (AreaNameFilter,
 * AreaSortTask, InitialComparator) on top of pinyin4j.
 */
package com.example.listviewfilter.ui;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * Full pinyin of the Chinese characters in s (the first reading of each, no tones, lower
	 * case); other characters pass through unchanged. "银川a" gives "yinchuana".
	 */
	public static String getPinyin(String s) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			String[] readings = null;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (readings != null && readings.length > 0) {
				builder.append(readings[0]);
			} else {
				builder.append(c);
			}
		}
		return builder.toString();
	}

	/**
	 * First letter of the pinyin of s's first character ("银川" gives "y"). Never empty: "#" when s
	 * is empty or starts with neither a letter nor a Chinese character.
	 */
	public static String getInitial(String s) {
		String pinyin = getPinyin(s.length() > 0 ? s.substring(0, 1) : "");
		if (pinyin.length() > 0 && Character.isLetter(pinyin.charAt(0))) {
			return pinyin.substring(0, 1);
		}
		return "#";
	}
}
