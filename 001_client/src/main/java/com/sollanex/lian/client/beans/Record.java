/*
 * Holds one bill entry, an amount and a month, both as strings and both marked with the ORMLite
 * DatabaseField annotation.
 */
package com.sollanex.lian.client.beans;

import com.j256.ormlite.field.DatabaseField;

public class Record {
	@DatabaseField
	private String debit;//账单金额
	@DatabaseField
	private String time;//账单月份
	

	public String getDebit() {
		return debit;
	}

	public String getTime() {
		return time;
	}
	public void setDebit(String debit) {
		this.debit = debit;
	}

	public void setTime(String time) {
		this.time = time;
	}
	
	
}
