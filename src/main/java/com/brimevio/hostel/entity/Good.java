/*
 * Paid service item that travels between screens as a Parcelable; the Parcel constructor reads
 * uuid, title, money, cover and num in exactly the order writeToParcel writes them.
 */
package com.brimevio.hostel.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 有偿服务（房源详情的goods）。num是用户选的份数，只在客户端使用，也写入Parcel，
 * 这样PaidService选好的份数能带回PreOrder
 */
public class Good implements Parcelable {
    private String uuid;
    private String title;
    private double money;
    private String cover;

    /**
     * Public with no accessor; it is 0 for any item whose count has not been set.
     */
    public int num;

    public Good() {
    }

    /**
     * A field added later must be written and read at the same position in both methods, or every
     * value after it is read misaligned.
     */
    protected Good(Parcel in) {
        uuid = in.readString();
        title = in.readString();
        money = in.readDouble();
        cover = in.readString();
        num = in.readInt();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(title);
        dest.writeDouble(money);
        dest.writeString(cover);
        dest.writeInt(num);
    }

    /**
     * Required by the Parcelable contract to read Good objects and Good arrays back.
     */
    public static final Creator<Good> CREATOR = new Creator<Good>() {
        @Override
        public Good createFromParcel(Parcel in) {
            return new Good(in);
        }

        @Override
        public Good[] newArray(int size) {
            return new Good[size];
        }
    };
}
