/*
 * Response entity for a created order. The "data" JSON object maps to DataEntity, and each of its
 * fields reads the snake_case key named in its annotation. Both classes override toString, so the
 * whole order prints as one nested string.
 */
package com.brimevio.hostel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.brimevio.hostel.common.okHttpPlus.Entity;

public class MakeOrder extends Entity {
    @JSONField(name = "data")
    public DataEntity data;

    /**
     * Relies on DataEntity.toString for the body, and prints data=null when the response had no
     * data object.
     */
    @Override
    public String toString() {
        return "MakeOrder{" +
                "data=" + data +
                '}';
    }

    /**
     * Missing keys leave the String fields null and the ints (state, room_type, money, order_money
     * and rooms) at 0, so a sent 0 cannot be told apart from an absent key.
     */
    public static class DataEntity {
        @JSONField(name = "hostel_uuid")
        public String hostelUuid;
        @JSONField(name = "merchant_uuid")
        public String merchantUuid;
        @JSONField(name = "state")
        public int state;
        @JSONField(name = "check_in")
        public String checkIn;
        @JSONField(name = "check_out")
        public String checkOut;
        @JSONField(name = "order_id")
        public String orderId;
        @JSONField(name = "room_type")
        public int roomType;
        @JSONField(name = "hostel_parent_uuid")
        public String hostelParentUuid;
        @JSONField(name = "modified")
        public String modified;
        @JSONField(name = "created")
        public String created;
        @JSONField(name = "leave_message")
        public String leaveMessage;
        @JSONField(name = "money")
        public int money;
        @JSONField(name = "order_money")
        public int orderMoney;
        @JSONField(name = "uuid")
        public String uuid;
        @JSONField(name = "customer_uuid")
        public String customerUuid;
        @JSONField(name = "rooms")
        public int rooms;

        /**
         * Prints all sixteen fields in declaration order, with String values in single quotes and
         * ints bare; a null String shows as 'null' inside the quotes.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "hostelUuid='" + hostelUuid + '\'' +
                    ", merchantUuid='" + merchantUuid + '\'' +
                    ", state=" + state +
                    ", checkIn='" + checkIn + '\'' +
                    ", checkOut='" + checkOut + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", roomType=" + roomType +
                    ", hostelParentUuid='" + hostelParentUuid + '\'' +
                    ", modified='" + modified + '\'' +
                    ", created='" + created + '\'' +
                    ", leaveMessage='" + leaveMessage + '\'' +
                    ", money=" + money +
                    ", orderMoney=" + orderMoney +
                    ", uuid='" + uuid + '\'' +
                    ", customerUuid='" + customerUuid + '\'' +
                    ", rooms=" + rooms +
                    '}';
        }
    }
}
