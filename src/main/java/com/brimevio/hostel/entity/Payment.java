/*
 * One fee row, parcelable so a breakdown list can move between screens; the Parcel constructor
 * reads name, num, price, type and dataType in the order writeToParcel writes them.
 */
package com.brimevio.hostel.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 费用明细的一行。type 1为收费，其它为减免；dataType是列表行类型：1表头，2明细，3合计
 */
public class Payment implements Parcelable {
    public String name;
    public int num;
    public double price;
    public int type;
    public int dataType;

    public Payment(String name, int num, double price, int type, int dataType) {
        this.name = name;
        this.num = num;
        this.price = price;
        this.type = type;
        this.dataType = dataType;
    }

    /**
     * Field order must match writeToParcel; a mismatch shifts every later value.
     */
    protected Payment(Parcel in) {
        name = in.readString();
        num = in.readInt();
        price = in.readDouble();
        type = in.readInt();
        dataType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(num);
        dest.writeDouble(price);
        dest.writeInt(type);
        dest.writeInt(dataType);
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
}
