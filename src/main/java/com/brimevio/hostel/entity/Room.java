/*
 * Room record carried between screens by Parcel. bed_detail stays raw JSON text and is decoded
 * only on demand by getBedDetailReadable, which parses it with fastjson into Bed objects and
 * formats one line per bed. The Parcel constructor reads uuid, name, price, cover and bed_detail
 * in the order writeToParcel writes them.
 */
package com.brimevio.hostel.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.brimevio.hostel.common.StringUtils;

import java.util.List;

/**
 * 房间：房源详情的hostel_rooms和可订房间列表的元素，经Intent在房源、房间和预订界面间传递
 */
public class Room implements Parcelable {
    private String uuid;
    private String name;
    private double price;
    private String cover;
    /**
     * 床型的JSON数组文本，见Bed
     */
    private String bed_detail;

    public Room() {
    }

    protected Room(Parcel in) {
        uuid = in.readString();
        name = in.readString();
        price = in.readDouble();
        cover = in.readString();
        bed_detail = in.readString();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getBed_detail() {
        return bed_detail;
    }

    public void setBed_detail(String bed_detail) {
        this.bed_detail = bed_detail;
    }

    /**
     * 每张床一行：类型+宽度+"米 x "+数量；没有床型时为""
     */
    public String getBedDetailReadable() {
        // Empty or null text skips parsing; parseArray can also return null, and both cases give
        // "".
        List<Bed> beds = StringUtils.isEmptyOrNull(bed_detail) ? null : JSON.parseArray(bed_detail, Bed.class);
        StringBuffer sb = new StringBuffer();
        if (beds == null) return "";
        for (Bed bed : beds) {
            // Example: type "大床", width 1.8 and number 2 give "大床1.8米 x 2" plus a newline; width
            // 2.0 prints as "2" through toPrice. Every line, the last included, ends in a newline.
            sb.append(bed.getType() + StringUtils.toPrice(bed.getWidth()) + "米" + " x " + bed.getNumber() + "\n");
        }
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeString(cover);
        dest.writeString(bed_detail);
    }

    public static final Creator<Room> CREATOR = new Creator<Room>() {
        @Override
        public Room createFromParcel(Parcel in) {
            return new Room(in);
        }

        @Override
        public Room[] newArray(int size) {
            return new Room[size];
        }
    };
}
