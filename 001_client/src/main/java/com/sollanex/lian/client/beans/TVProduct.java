/*
 * Describes a TV package selection (code, name, start time, period, unit price, count and total)
 * and passes it between components as a Parcelable.
 */
package com.sollanex.lian.client.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class TVProduct implements Parcelable {
	public String productCode;// 套餐编号
	public String productName;// 套餐名称
	public String startTime;// 当前生效时间
	public String period;// 套餐周期
	public float price;// 套餐单价
	public int amount;// 套餐个数
	/**
	 * Stored as its own value; nothing here computes it from price and amount.
	 */
	public float totalMonney;// 缴费总额

	public TVProduct() {
	}

	/**
	 * Reads four strings, a float, an int and a float, the order writeToParcel uses; a type
	 * mismatch would misread every later field.
	 */
	TVProduct(Parcel source) {
		productCode = source.readString();
		productName = source.readString();
		startTime = source.readString();
		period = source.readString();
		price = source.readFloat();
		amount = source.readInt();
		totalMonney = source.readFloat();
	}

	public static final Creator<TVProduct> CREATOR = new Creator<TVProduct>() {
		@Override
		public TVProduct createFromParcel(Parcel source) {
			return new TVProduct(source);
		}

		@Override
		public TVProduct[] newArray(int size) {
			return new TVProduct[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productCode);
		dest.writeString(productName);
		dest.writeString(startTime);
		dest.writeString(period);
		dest.writeFloat(price);
		dest.writeInt(amount);
		dest.writeFloat(totalMonney);
	}

}
