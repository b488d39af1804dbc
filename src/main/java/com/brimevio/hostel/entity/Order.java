/*
 * Response entity for one page of orders. "data" maps to DataEntity, which pairs paging counters
 * with an ArrayList of ListEntity rows, one per order. Each field reads the JSON key named in its
 * annotation: the paging keys are camelCase and the row keys are mostly snake_case. Every level
 * overrides toString and nests the inner strings, so printing an Order shows the page and every
 * row.
 */
package com.brimevio.hostel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.brimevio.hostel.common.okHttpPlus.Entity;

import java.util.ArrayList;

public class Order extends Entity {
    /**
     * Null when the response carries no "data" object; toString then prints data=null.
     */
    @JSONField(name = "data")
    public DataEntity data;

    @Override
    public String toString() {
        return "Order{" +
                "data=" + data +
                '}';
    }

    /**
     * The paging values are copied as sent; nothing here checks them against each other or against
     * the size of list.
     */
    public static class DataEntity {
        /**
         * lastPage and firstPage are booleans taken straight from the JSON; pageNumber and
         * totalPage are ints with no range checks here.
         */
        @JSONField(name = "lastPage")
        public boolean lastPage;
        @JSONField(name = "pageSize")
        public int pageSize;
        @JSONField(name = "pageNumber")
        public int pageNumber;
        @JSONField(name = "firstPage")
        public boolean firstPage;
        @JSONField(name = "totalRow")
        public int totalRow;
        @JSONField(name = "totalPage")
        public int totalPage;
        /**
         * Declared as ArrayList rather than List, so the parsed rows land in an ArrayList; null
         * when the key is missing.
         */
        @JSONField(name = "list")
        public ArrayList<ListEntity> list;

        /**
         * Includes list through ArrayList.toString, which prints each row's ListEntity.toString
         * inside square brackets.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "lastPage=" + lastPage +
                    ", pageSize=" + pageSize +
                    ", pageNumber=" + pageNumber +
                    ", firstPage=" + firstPage +
                    ", totalRow=" + totalRow +
                    ", totalPage=" + totalPage +
                    ", list=" + list +
                    '}';
        }

        /**
         * One order row; Strings stay null and ints stay 0 for any key the JSON leaves out.
         */
        public static class ListEntity {
            @JSONField(name = "hostel_uuid")
            public String hostelUuid;
            @JSONField(name = "phone")
            public String phone;
            @JSONField(name = "goods_uuid")
            public String goodsUuid;
            @JSONField(name = "state")
            public int state;
            @JSONField(name = "merchant_uuid")
            public String merchantUuid;
            /**
             * cashed, pay_success, commented and ensure_modify arrive as ints and are kept as
             * sent; none of their values are interpreted here.
             */
            @JSONField(name = "cashed")
            public int cashed;
            @JSONField(name = "order_id")
            public String orderId;
            @JSONField(name = "pay_success")
            public int paySuccess;
            @JSONField(name = "room_type")
            public int roomType;
            @JSONField(name = "contacts")
            public String contacts;
            /**
             * id is the only numeric identifier in the row; the other identifiers, such as uuid
             * and order_id, are strings.
             */
            @JSONField(name = "id")
            public int id;
            @JSONField(name = "cover")
            public String cover;
            @JSONField(name = "created")
            public String created;
            @JSONField(name = "name")
            public String name;
            @JSONField(name = "money")
            public int money;
            @JSONField(name = "leave_message")
            public String leaveMessage;
            @JSONField(name = "order_money")
            public int orderMoney;
            @JSONField(name = "hostel_name")
            public String hostelName;
            @JSONField(name = "pay_id")
            public String payId;
            @JSONField(name = "customer_uuid")
            public String customerUuid;
            @JSONField(name = "rooms")
            public int rooms;

            /**
             * payment, coupon_uuid, pay_time and record are typed Object, so each holds whatever
             * fastjson builds for that JSON value, such as null, a String, a number or a
             * JSONObject.
             */
            @JSONField(name = "payment")
            public Object payment;
            @JSONField(name = "cover_middle")
            public String coverMiddle;
            @JSONField(name = "coupon_uuid")
            public Object couponUuid;
            @JSONField(name = "cover_square")
            public String coverSquare;
            @JSONField(name = "check_in")
            public String checkIn;
            @JSONField(name = "check_out")
            public String checkOut;
            @JSONField(name = "wx_prepayId")
            public String wxPrepayId;
            @JSONField(name = "pay_time")
            public Object payTime;
            @JSONField(name = "commented")
            public int commented;
            @JSONField(name = "hostel_parent_uuid")
            public String hostelParentUuid;
            @JSONField(name = "modified")
            public String modified;
            @JSONField(name = "record")
            public Object record;
            /**
             * days is an int read as sent; nothing here derives it from check_in and check_out.
             */
            @JSONField(name = "days")
            public int days;
            @JSONField(name = "ensure_modify")
            public int ensureModify;
            @JSONField(name = "parent_uuid")
            public String parentUuid;
            @JSONField(name = "uuid")
            public String uuid;
            /**
             * The only field whose Java name keeps the snake_case key, and the only field that
             * toString leaves out.
             */
            @JSONField(name = "bed_detail")
            public String bed_detail;

            /**
             * Starts with phone and prints hostel_uuid later, after rooms. Strings are
             * single-quoted, and Object fields print through their own toString or as null.
             */
            @Override
            public String toString() {
                return "ListEntity{" +
                        "phone='" + phone + '\'' +
                        ", goodsUuid='" + goodsUuid + '\'' +
                        ", state=" + state +
                        ", merchantUuid='" + merchantUuid + '\'' +
                        ", cashed=" + cashed +
                        ", orderId='" + orderId + '\'' +
                        ", paySuccess=" + paySuccess +
                        ", roomType=" + roomType +
                        ", contacts='" + contacts + '\'' +
                        ", id=" + id +
                        ", cover='" + cover + '\'' +
                        ", created='" + created + '\'' +
                        ", name='" + name + '\'' +
                        ", money=" + money +
                        ", leaveMessage='" + leaveMessage + '\'' +
                        ", orderMoney=" + orderMoney +
                        ", hostelName='" + hostelName + '\'' +
                        ", payId='" + payId + '\'' +
                        ", customerUuid='" + customerUuid + '\'' +
                        ", rooms=" + rooms +
                        ", hostelUuid='" + hostelUuid + '\'' +
                        ", payment=" + payment +
                        ", coverMiddle='" + coverMiddle + '\'' +
                        ", couponUuid=" + couponUuid +
                        ", coverSquare='" + coverSquare + '\'' +
                        ", checkIn='" + checkIn + '\'' +
                        ", checkOut='" + checkOut + '\'' +
                        ", wxPrepayId='" + wxPrepayId + '\'' +
                        ", payTime=" + payTime +
                        ", commented=" + commented +
                        ", hostelParentUuid='" + hostelParentUuid + '\'' +
                        ", modified='" + modified + '\'' +
                        ", record=" + record +
                        ", days=" + days +
                        ", ensureModify=" + ensureModify +
                        ", parentUuid='" + parentUuid + '\'' +
                        ", uuid='" + uuid + '\'' +
                        '}';
            }
        }
    }
}
