/*
 * Process-wide application object that keeps a static reference to itself. It also holds plain
 * settable values: two flags, a test switch, an amount, a goods name and code, and a service code,
 * which other screens read. onCreate publishes the instance and hands the context to Utils.
 */
package com.sollanex.tkb.pay.ui;

import android.app.Application;

import com.sollanex.tkb.pay.utils.Utils;

public class ServiceApplication extends Application{
	private boolean bocFlag;
	private boolean sztFlag;
	private boolean isTest;
	
	/**
	 * Stored as given; no unit or range is enforced here.
	 */
	private int money;
	private String goods;
	private String goodsCode;
	private String serviceCode;
	
	private static ServiceApplication instance;
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		Utils.sContext = this;
	}

	public void setIsTest(boolean isTest) {
		this.isTest = isTest;
	}
	
	public boolean getIsTest() {
		return this.isTest;
	}
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static final ServiceApplication getInstance() {
		return instance;
	}


	public boolean isSztFlag() {
		return sztFlag;
	}

	public void setSztFlag(boolean sztFlag) {
		this.sztFlag = sztFlag;
	}

	public boolean isBocFlag() {
		return bocFlag;
	}

	public void setBocFlag(boolean bocFlag) {
		this.bocFlag = bocFlag;
	}


	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getGoods() {
		return goods;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	
}
