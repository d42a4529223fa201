/*
 * Serializable phone listing with codes, color, descriptions, three price strings, two pictures, a
 * float lowest price and a person count.
 */
package com.sollanex.lian.client.beans;

import java.io.Serializable;

public class MobileInfo implements Serializable {

	private static final long serialVersionUID = 6357715837300291751L;

	public String product_bm;
	public String product_name;
	public String product_color;
	public String product_codes;
	public String contents;
	public String introduction;

	public String price;
	public String price2;
	public String price3;
	public String picture;
	public String picture2;
	public float low_price;
	public int personNum;
}
