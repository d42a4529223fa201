/*
 * Holds one social-security payment record and passes it between components as a Parcelable. It
 * covers the person, fund structure, community, trade date, serial number, insurance code and
 * name, payment standard and ticket printing data. Its thirteen string fields are written in a
 * fixed order that starts with name, peopleId, tradeDate, waterNo and then id, and the parcel
 * constructor reads them in the same order. Because every field is a string, swapping two lines in
 * only one method would not fail but would silently exchange values.
 */
package com.sollanex.lian.client.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class SocialSecurityInfoItem implements Parcelable {
    public String id;
    public String name;
    public String peopleId;
    public String fund_structure;
    public String community;
    public String tradeDate;
    public String waterNo;
    public String insureCode;
    public String insureName;
    public String pay_standard;
    public String socialCheckNum;
    public String ticketPrintBankNum;
    public String ticketPrintContent;

    /**
     * Leaves every field null for callers to fill.
     */
    public SocialSecurityInfoItem() {

    }

    SocialSecurityInfoItem(Parcel source) {
        name = source.readString();
        peopleId = source.readString();
        tradeDate = source.readString();
        waterNo = source.readString();
        // id is read fifth, after waterNo, not first as declared; keep this in step with
        // writeToParcel.
        id = source.readString();
        fund_structure = source.readString();
        community = source.readString();
        insureCode = source.readString();
        insureName = source.readString();
        pay_standard = source.readString();
        socialCheckNum = source.readString();
        ticketPrintBankNum = source.readString();
        ticketPrintContent = source.readString();
    }

    public static final Parcelable.Creator<SocialSecurityInfoItem> CREATOR = new Creator<SocialSecurityInfoItem>() {

        @Override
        public SocialSecurityInfoItem createFromParcel(Parcel source) {
            return new SocialSecurityInfoItem(source);
        }

        @Override
        public SocialSecurityInfoItem[] newArray(int size) {
            return new SocialSecurityInfoItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here must match the parcel constructor line for line.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(peopleId);
        dest.writeString(tradeDate);
        dest.writeString(waterNo);
        dest.writeString(id);
        dest.writeString(fund_structure);
        dest.writeString(community);
        dest.writeString(insureCode);
        dest.writeString(insureName);
        dest.writeString(pay_standard);
        dest.writeString(socialCheckNum);
        dest.writeString(ticketPrintBankNum);
        dest.writeString(ticketPrintContent);
    }
}
