/*
 * A broadband plan is built either from one JSON object or from a Parcel, and both constructors
 * fill the same three fields.
 */
package com.sollanex.lian.client.beans;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宽带套餐 (code_name_list 的一项)
 */
public class GLBroadbandItem implements Parcelable {
	public String code;
	public String name;
	/** 每年价格，单位元 */
	public float amount;

	/**
	 * Each key must be present, otherwise a JSONException is thrown. The "je" value is read as a
	 * double and narrowed to float.
	 */
	public GLBroadbandItem(JSONObject json) throws JSONException {
		code = json.getString("code");
		name = json.getString("name");
		amount = (float) json.getDouble("je");
	}

	/**
	 * Reads code, name and amount in the same order writeToParcel writes them, so the two methods
	 * must change together.
	 */
	GLBroadbandItem(Parcel source) {
		code = source.readString();
		name = source.readString();
		amount = source.readFloat();
	}

	public static final Creator<GLBroadbandItem> CREATOR = new Creator<GLBroadbandItem>() {

		@Override
		public GLBroadbandItem createFromParcel(Parcel source) {
			return new GLBroadbandItem(source);
		}

		@Override
		public GLBroadbandItem[] newArray(int size) {
			return new GLBroadbandItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(name);
		dest.writeFloat(amount);
	}
}
