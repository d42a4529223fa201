/*
 * Orders area names by the first character of their upper-cased pinyin initial, subtracting the
 * char codes; comparing initials A and C gives -2. The stored task is not used when comparing.
 */
package com.sollanex.lian.client.ui;

import com.example.listviewfilter.ui.PinyinUtils;

import java.util.Comparator;

class InitialComparator implements Comparator {
	final AreaSortTask sortTask;

	InitialComparator(AreaSortTask sortTask) {
		this.sortTask = sortTask;
	}

	public int compareInitials(String lhs, String rhs) {
		char a = PinyinUtils.getInitial(lhs).toUpperCase().toCharArray()[0];
		char b = PinyinUtils.getInitial(rhs).toUpperCase().toCharArray()[0];
		return a - b;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareInitials((String) lhs, (String) rhs);
	}
}
