/*
 * Describes one plan entry with code, name and remark, built from a JSON object and passed between
 * Android components as a Parcelable. The parcel constructor reads name, code, info in the order
 * writeToParcel writes them; changing one order without the other swaps fields.
 */
package com.sollanex.lian.client.beans;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ComboInfo implements Parcelable {
    public String code;
	public String name;
	public String info;
	
	public static final Creator<ComboInfo> CREATOR = new Creator<ComboInfo>() {

		@Override
		public ComboInfo createFromParcel(Parcel source) {
			return new ComboInfo(source);
		}

		@Override
		public ComboInfo[] newArray(int size) {
			return new ComboInfo[size];
		}
	};
	
	private ComboInfo(Parcel source) {
		name = source.readString();
		code = source.readString();
		info = source.readString();
	}
	
	public ComboInfo(JSONObject json){
		try {
			this.name = json.getString("s_scomb_name");
            // Code falls back to the name when the JSON has no s_scomb_code key.
            this.code = name;
			if (json.has("s_scomb_code"))
				this.code = json.getString("s_scomb_code");
            this.info = json.getString("remark");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
        dest.writeString(code);
		dest.writeString(info);
	}

}
