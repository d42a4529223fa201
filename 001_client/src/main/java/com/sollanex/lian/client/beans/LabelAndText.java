/*
 * A label and text pair that can travel in a Parcel or through Java serialization.
 */
package com.sollanex.lian.client.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 交易记录的一项说明：名称与内容
 */
public class LabelAndText implements Parcelable, Serializable {

	/**
	 * A fixed version id keeps serialized forms readable as long as the field set stays the same.
	 */
	private static final long serialVersionUID = 1L;

	public String label;
	public String text;

	public LabelAndText() {
	}

	/**
	 * Reads label and then text, the order writeToParcel uses.
	 */
	LabelAndText(Parcel source) {
		label = source.readString();
		text = source.readString();
	}

	public static final Creator<LabelAndText> CREATOR = new Creator<LabelAndText>() {

		@Override
		public LabelAndText createFromParcel(Parcel source) {
			return new LabelAndText(source);
		}

		@Override
		public LabelAndText[] newArray(int size) {
			return new LabelAndText[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(label);
		dest.writeString(text);
	}
}
