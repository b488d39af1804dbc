/*
 * Response entity for a payment breakdown: order totals plus one DayEntity per day.
 * convertToPayment turns these into a list of Payment rows, with one extra row before the days and
 * one after.
 */
package com.brimevio.hostel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.brimevio.hostel.common.okHttpPlus.Entity;

import java.util.ArrayList;
import java.util.List;

public class PaymentDetail extends Entity {
    @JSONField(name = "data")
    public DataEntity data;

    public static class DataEntity {
        @JSONField(name = "reduce_money")
        public double reduceMoney;
        @JSONField(name = "day")
        public List<DayEntity> day;
        @JSONField(name = "order_money")
        public double orderMoney;

        public static class DayEntity {
            @JSONField(name = "coupon_uuid")
            public String couponUuid;
            @JSONField(name = "goods_uuid")
            public String goodsUuid;
            @JSONField(name = "amount")
            public int amount;
            @JSONField(name = "date")
            public String date;
            @JSONField(name = "order_uuid")
            public String orderUuid;
            @JSONField(name = "money")
            public double money;
            @JSONField(name = "goods_name")
            public Object goodsName;
            @JSONField(name = "type")
            public int type;
            @JSONField(name = "coupon_name")
            public Object couponName;
        }
    }

    /**
     * A null entity, data or day list yields an empty list with no extra rows. Otherwise each day
     * becomes a Payment whose fifth argument is 2. A row built from order_money with fifth
     * argument 3 is then appended, and a zero-money row with fifth argument 1 is inserted at index
     * 0. Two days give four rows, with fifth arguments 1, 2, 2 and 3.
     */
    public static List<Payment> convertToPayment(PaymentDetail mPaymentDetail) {
        List<Payment> list = new ArrayList<>();
        if (mPaymentDetail == null || mPaymentDetail.data == null || mPaymentDetail.data.day == null) {
            return list;
        }
        List<DataEntity.DayEntity> day = mPaymentDetail.data.day;
        for (int i = 0; i < day.size(); i++) {
            DataEntity.DayEntity dayEntity = day.get(i);
            list.add(new Payment(dayEntity.date, dayEntity.amount, dayEntity.money, dayEntity.type, 2));
        }
        list.add(new Payment("", 1, mPaymentDetail.data.orderMoney, 1, 3));
        list.add(0, new Payment("", 1, 0.0, 1, 1));
        return list;
    }
}
