package org.a;

/**
 * Stands in for an outside helper class (obfuscated name org.a.a_2) that is not in the tree.
 * Written from its callers (client dao/SocialSecurityPreference): left-pads a number to a
 * fixed width, e.g. a("7", 4) gives "0007" and a("12", 12, "0") gives "000000000012".
 */
public class a_2 {

	public static String a(String s, int length) {
		return a(s, length, "0");
	}

	public static String a(String s, int length, String pad) {
		StringBuilder sb = new StringBuilder();
		for (int i = s.length(); i < length; i++) {
			sb.append(pad);
		}
		return sb.append(s).toString();
	}
}
