/*
 * Describes one push notification (id, type, sender name, timestamp, text, title and message
 * count) and passes it between components as a Parcelable. The parcel constructor must read fields
 * in exactly the order writeToParcel writes them: id, type, name, timeStamp, message, title,
 * amount.
 */
package com.sollanex.lian.client.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessage implements Parcelable {
    public int id;
    public String type;
    public String name;
    public String timeStamp;
    public String message;
    public int amount; // 消息条数
    public String title;

    public PushMessage() {
    }

    /**
     * Leaves id at 0 and type null; only the five given fields are set.
     */
    public PushMessage(String name, String timeStamp, String message, String title, int amount) {
        this.name = name;
        this.timeStamp = timeStamp;
        this.message = message;
        this.title = title;
        this.amount = amount;
    }

    PushMessage(Parcel source) {
        id = source.readInt();
        type = source.readString();
        name = source.readString();
        timeStamp = source.readString();
        message = source.readString();
        title = source.readString();
        amount = source.readInt();
    }

    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {

        @Override
        public PushMessage createFromParcel(Parcel source) {
            return new PushMessage(source);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(timeStamp);
        dest.writeString(message);
        dest.writeString(title);
        dest.writeInt(amount);
    }

}
