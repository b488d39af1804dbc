/*
 * Parcelable message record with public fields for direct access; the Parcel constructor reads
 * uuid, title, content, created and is_read in the order writeToParcel writes them.
 */
package com.brimevio.hostel.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息中心的一条消息。created为"yyyy-MM-dd HH:mm:ss"；is_read 1未读，2已读
 */
public class Message implements Parcelable {
    public String uuid;
    public String title;
    public String content;
    public String created;
    public int is_read;

    public Message() {
    }

    /**
     * The order here must match writeToParcel exactly, since a Parcel stores values without field
     * names.
     */
    protected Message(Parcel in) {
        uuid = in.readString();
        title = in.readString();
        content = in.readString();
        created = in.readString();
        is_read = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(created);
        dest.writeInt(is_read);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
