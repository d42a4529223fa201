/*
 * Plain holder for one account's name, phone number, current balance, total recharge and current
 * month's charge, reached only through getters and setters.
 */
package com.sollanex.lian.client.beans;

public class AccountInfo {
	private String username;// 姓名
	/**
	 * Amounts are kept as text, so any parsing or formatting of the numbers is left to callers.
	 */
	private String currentBalance;// 当前余额
	private String phoneNum;// 电话号码
	private String totelRecharge;// 累计充值
	private String monthBill;// 当月费用


	public String getCurrentBalance() {
		return currentBalance;
	}

	public String getMonthBill() {
		return monthBill;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getTotelRecharge() {
		return totelRecharge;
	}

	public String getUsername() {
		return username;
	}

	public void setCurrentBalance(String currentBalance) {
		this.currentBalance = currentBalance;
	}

	public void setMonthBill(String monthBill) {
		this.monthBill = monthBill;
	}
	
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setTotelRecharge(String totelRecharge) {
		this.totelRecharge = totelRecharge;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
