/*
 * Response entity listing per-date room prices, with a single-day lookup.
 */
package com.brimevio.hostel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.brimevio.hostel.common.TimeUtil;
import com.brimevio.hostel.common.okHttpPlus.Entity;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class RoomPrices extends Entity {
    /**
     * -1 means no matching entry; -2 means a matching entry whose open is not 1.
     */
    public static final double PRICE_EMPTY = -1;
    public static final double PRICE_NO_SALE = -2;
    @JSONField(name="data")
    public List<DataEntity> data;

    public static class DataEntity {
        @JSONField(name="date")
        public String date;
        @JSONField(name="price")
        public double price;
        @JSONField(name="open")
        public int open;
        @JSONField(name="selled")
        public int selled;
        @JSONField(name="type")
        public int type;
    }

    /**
     * Parses each entry's date with TimeUtil.hostelFormat and returns at the first same-day match:
     * its price when open is 1, otherwise -2. Missing data or no match gives -1. A single
     * unparsable date ends the whole scan with -1, even if a later entry would match.
     */
    public static double getOneDayPrice(RoomPrices mRoomPrices, Date date) {
        if (mRoomPrices == null || mRoomPrices.data == null)
            return PRICE_EMPTY;

        List<DataEntity> data = mRoomPrices.data;
        try {
            for (DataEntity itemData : data) {
                Date d = TimeUtil.hostelFormat.parse(itemData.date);
                if (TimeUtil.isSameDate(d, date)) return itemData.open == 1 ? itemData.price : PRICE_NO_SALE;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return PRICE_EMPTY;
    }
}
