/*
 * Checks an 18-character ID number. The first 17 digits are weighted and summed, and the sum
 * modulo 11 picks the expected check character from checkCodes. That character is compared
 * case-insensitively with the last one.
 */
package com.sollanex.lian.client.util;

/**
 * 18 位居民身份证号码校验 (GB 11643 校验码)
 */
public class IdCardValidator {
	private static final int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String checkCodes = "10X98765432";

	public static boolean validate(String id) {
		if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weights[i];
		}
		// Remainder 0 maps to '1' and remainder 2 to 'X'. For example, a sum of 35 gives 35 % 11 =
		// 2, so the last character must be X or x.
		return checkCodes.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	public static boolean isValid(String id) {
		return validate(id);
	}
}
