/*
 * Holds a contact's name together with its phone numbers; the setter keeps the list reference it
 * is given.
 */
package com.sollanex.lian.client.beans;

import java.util.List;

public class Contact {
	private String name;
	private List<String> phoneNums;
	public String getName() {
		return name;
	}
	public List<String> getPhoneNums() {
		return phoneNums;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhoneNums(List<String> phoneNums) {
		this.phoneNums = phoneNums;
	}
	
	
}
