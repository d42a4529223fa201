/*
 * Carries a broadband application's customer details, area, chosen item and year count, and moves
 * them between components as a Parcelable. Fields are written and read in one fixed order: area
 * first, then name, the other strings, year as an int and the nested item last. The two methods
 * must change together. remark starts as an empty string and year as 1 until set.
 */
package com.sollanex.lian.client.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class GLBroadbandInfo implements Parcelable {
    public String name;
    public String area;
    public String cable_tv_no;
    public String address;
    public String tel_no;
    public String id_no;
    public String remark = "";
    public GLBroadbandItem item;
    public int year = 1;

    public GLBroadbandInfo() {
    }

    GLBroadbandInfo(Parcel source) {
        area = source.readString();
        name = source.readString();
        cable_tv_no = source.readString();
        address = source.readString();
        tel_no = source.readString();
        id_no = source.readString();
        remark = source.readString();
        year = source.readInt();
        // GLBroadbandItem's class loader lets the nested parcelable be recreated.
        item = source.readParcelable(GLBroadbandItem.class.getClassLoader());
    }

    public static final Creator<GLBroadbandInfo> CREATOR = new Creator<GLBroadbandInfo>() {

        @Override
        public GLBroadbandInfo createFromParcel(Parcel source) {
            return new GLBroadbandInfo(source);
        }

        @Override
        public GLBroadbandInfo[] newArray(int size) {
            return new GLBroadbandInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area);
        dest.writeString(name);
        dest.writeString(cable_tv_no);
        dest.writeString(address);
        dest.writeString(tel_no);
        dest.writeString(id_no);
        dest.writeString(remark);
        dest.writeInt(year);
        // The flag is handed on to the item's own writeToParcel.
        dest.writeParcelable(item, PARCELABLE_WRITE_RETURN_VALUE);
    }

}
