/*
 * Response entity for a single order's details, mapped from "data" into DataEntity. Besides its
 * plain fields, DataEntity turns its bed_detail JSON array string into readable text through
 * getBedDetailReadable. That method parses the string into Bed objects and formats each one with
 * StringUtils.toPrice.
 */
package com.brimevio.hostel.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.okHttpPlus.Entity;

import java.util.List;

public class OrderDetail extends Entity {
    @JSONField(name = "data")
    public DataEntity data;

    public static class DataEntity {
        @JSONField(name = "reduce_money")
        public int reduceMoney;
        @JSONField(name = "hostel_uuid")
        public String hostelUuid;
        @JSONField(name = "state_desc")
        public String stateDesc;
        @JSONField(name = "livable_number")
        public int livableNumber;
        @JSONField(name = "merchant_mobile")
        public String merchantMobile;
        @JSONField(name = "phone")
        public String phone;
        @JSONField(name = "state")
        public int state;
        /**
         * coupon_money, discount and coupon_type are typed Object and hold whatever JSON value
         * arrives, including null.
         */
        @JSONField(name = "coupon_money")
        public Object couponMoney;
        @JSONField(name = "order_id")
        public String orderId;
        @JSONField(name = "bed_number")
        public int bedNumber;
        @JSONField(name = "cover")
        public String cover;
        /**
         * Holds a JSON array as text; getBedDetailReadable parses it again on every call.
         */
        @JSONField(name = "bed_detail")
        public String bedDetail;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "rooms")
        public int rooms;
        @JSONField(name = "cover_middle")
        public String coverMiddle;
        @JSONField(name = "discount")
        public Object discount;
        @JSONField(name = "cover_square")
        public String coverSquare;
        @JSONField(name = "full_address")
        public String fullAddress;
        @JSONField(name = "check_in")
        public String checkIn;
        @JSONField(name = "check_out")
        public String checkOut;
        @JSONField(name = "leave_message")
        public String leaveMessage;
        @JSONField(name = "hourse_type")
        public int hourseType;
        @JSONField(name = "commented")
        public int commented;
        @JSONField(name = "hostel_parent_name")
        public String hostelParentName;
        @JSONField(name = "created")
        public String created;
        @JSONField(name = "hostel_name")
        public String hostelName;
        @JSONField(name = "hostel_parent_uuid")
        public String hostelParentUuid;
        @JSONField(name = "days")
        public int days;
        @JSONField(name = "uuid")
        public String uuid;
        @JSONField(name = "order_money")
        public int orderMoney;
        @JSONField(name = "coupon_type")
        public Object couponType;

        /**
         * Builds one line per bed from its type, its width passed through StringUtils.toPrice, the
         * character 米, " x " and its number, then a newline, so a non-empty result always ends
         * with a newline. For a bed of type T and number 2 the line is T followed by
         * toPrice(width), then "米 x 2". A null parse result or an empty array gives an empty
         * string, and invalid JSON throws from parseArray.
         */
        public String getBedDetailReadable() {
            List<Bed> bedList = JSON.parseArray(this.bedDetail, Bed.class);
            StringBuffer sb = new StringBuffer();
            if (bedList == null) return "";
            for (Bed bed : bedList) {
                sb.append(bed.getType() + StringUtils.toPrice(bed.getWidth()) + "米" + " x " + bed.getNumber() + "\n");
            }
            return sb.toString();
        }
    }
}
