/*
 * Serializable record for one product listing, with identity, type codes, commission data,
 * pictures, supplier details and price kept as public fields.
 */
package com.sollanex.lian.client.beans;

import java.io.Serializable;

public class Goods implements Serializable
{

	private static final long serialVersionUID = 8348357605419955930L;
	public String goods_id;
	public String goods_name;
	public String contents;
	public String goods_type;// 产品类别：“1”：品牌手机；“2”通讯数码；“3”：优惠券 ；“4”：卡券
	public String price_type;// 价格类型：“1”：品牌手机和通讯数码报价，“2”：优惠券、卡券淘宝报价
	public String extension;
	public String commission;
	public String commission_rate;
	public String picture;
	public String picture2;
	public String suppliers_id;

	public String suppliers_name;
	public String suppliers_contents;
	/**
	 * Only the lowest price is a float; price itself is text.
	 */
	public float low_goods_price;
	public String price;
	public int personNum;

}
