/*
 * Checks input formats for mobile numbers, ID numbers (passed to IdCardValidator) and bank card
 * numbers. It also maps a mobile number's first three digits to a carrier code.
 */
package com.sollanex.lian.client.util;

/**
 * 输入校验
 */
public class ValidateUtil {

	/** 11 位手机号码 */
	public static boolean isMobile(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	public static boolean isIdCard(String s) {
		return IdCardValidator.validate(s);
	}

	/** 16-19 位银行卡号，Luhn 校验 */
	public static boolean isBankCard(String s) {
		if (s == null || !s.matches("\\d{16,19}")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < s.length(); i++) {
			// Walks from the rightmost digit. Every second digit from the right is doubled and
			// reduced by 9 when over 9, so 8 becomes 16 and then 7.
			int d = s.charAt(s.length() - 1 - i) - '0';
			if (i % 2 == 1) {
				d *= 2;
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
		}
		return sum % 10 == 0;
	}

	/**
	 * 按号段判断运营商
	 * 
	 * @return 1 移动，2 联通，3 电信，其他为 0
	 */
	public static int getCarrierType(String mobile) {
		if (!isMobile(mobile)) {
			return 0;
		}
		String prefix = mobile.substring(0, 3);
		// The prefix lists are tried in the order 1, 2, 3. A valid number whose prefix matches
		// none of them, such as 171, gives 0.
		if (prefix.matches("13[4-9]|147|15[0-27-9]|178|18[2-478]|198")) {
			return 1;
		}
		if (prefix.matches("13[0-2]|145|15[56]|17[56]|18[56]|166")) {
			return 2;
		}
		if (prefix.matches("133|149|153|17[037]|18[019]|199")) {
			return 3;
		}
		return 0;
	}
}
