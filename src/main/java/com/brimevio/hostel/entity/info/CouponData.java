/*
 * Coupon record with public fields, parcelable so it can travel in an Intent; dates are kept as
 * strings. The Parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.brimevio.hostel.entity.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券。type 1为无门槛（红），其它为满减（蓝）；valid_start、valid_end为"yyyy-MM-dd"，
 * created为"yyyy-MM-dd HH:mm:ss"
 */
public class CouponData implements Parcelable {
    public String uuid;
    public String name;
    public double money;
    public double need_money;
    public String valid_start;
    public String valid_end;
    public String created;
    public int type;

    public CouponData() {
    }

    /**
     * money and need_money are written as doubles; reading either with another type would shift
     * every later field.
     */
    protected CouponData(Parcel in) {
        uuid = in.readString();
        name = in.readString();
        money = in.readDouble();
        need_money = in.readDouble();
        valid_start = in.readString();
        valid_end = in.readString();
        created = in.readString();
        // type is read last, so a new field must be placed at the same spot here and in
        // writeToParcel.
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeDouble(money);
        dest.writeDouble(need_money);
        dest.writeString(valid_start);
        dest.writeString(valid_end);
        dest.writeString(created);
        dest.writeInt(type);
    }

    public static final Creator<CouponData> CREATOR = new Creator<CouponData>() {
        @Override
        public CouponData createFromParcel(Parcel in) {
            return new CouponData(in);
        }

        @Override
        public CouponData[] newArray(int size) {
            return new CouponData[size];
        }
    };
}
