/*
 * TV account's number, name and balance, plus a string-to-string menus map.
 */
package com.sollanex.lian.client.beans;

import java.util.Map;

public class TVAccount {
	// 账号
	public String account_num;
	// 名称
	public String account_name;
	// 余额
	public String account_balance;

	public Map<String, String> menus;
}
