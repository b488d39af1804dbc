/*
 * Extends Entity with a CouponD payload: three int fields n1 to n3 and a CouponPage holding one
 * page of CouponData with its page number and last-page flag.
 */
package com.brimevio.hostel.entity.info;

import com.brimevio.hostel.common.okHttpPlus.Entity;

import java.util.List;

public class CouponInfo extends Entity{

    public CouponD data;

    public static class CouponD{
        public int n1;
        public int n2;
        public int n3;
        public CouponPage page;
    }

    public static class CouponPage{
        public boolean lastPage;
        public int pageNumber;
        public List<CouponData> list;
    }
}
