/*
 * Serializable order record with customer id, name, contact, address and time fields and the dj,
 * sl and je strings. It also holds references to a MobileInfo and a Goods item, both Serializable.
 */
package com.sollanex.lian.client.beans;

import java.io.Serializable;

public class OrderInfo implements Serializable {

	private static final long serialVersionUID = -5356987814540508568L;

	public String cust_id;
	public String cust_name;
	public String cust_scode;
	public String cust_bz;
	public String dj;
	public String sl;
	public String je;
	public MobileInfo mobile;
	public Goods goods;
	public String cust_phone;
	public String cust_mobile;
	public String cust_time;
	public String property;
	public String cust_addr;
}
