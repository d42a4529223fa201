/*
 * Groups plan entries under one title, either built from a JSON array of plan objects or rebuilt
 * from a Parcel. Each array element becomes a ComboInfo. The list is written with writeList and
 * read back with readArrayList, so its entries round-trip as Parcelables.
 */
package com.sollanex.lian.client.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PhoneCombo implements Parcelable {
    public String title;
    public List<ComboInfo> combos;

    PhoneCombo(Parcel source) {
        title = source.readString();
        // readArrayList returns an untyped list; ComboInfo's class loader lets it rebuild the
        // entries.
        combos = source.readArrayList(ComboInfo.class.getClassLoader());
    }

    public PhoneCombo(String title, JSONArray array) {
        try {
            this.title = title;

            combos = new ArrayList<ComboInfo>();
            for (int i = 0; i < array.length(); i++) {
                combos.add(new ComboInfo(array.getJSONObject(i)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final Creator<PhoneCombo> CREATOR = new Creator<PhoneCombo>() {

        @Override
        public PhoneCombo createFromParcel(Parcel source) {
            return new PhoneCombo(source);
        }

        @Override
        public PhoneCombo[] newArray(int size) {
            return new PhoneCombo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeList(combos);
    }

}
