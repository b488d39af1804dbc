/*
 * Response entity for one page of search results: paging counters plus a list of ListEntity rows,
 * each row carrying the fields of one search hit.
 */
package com.brimevio.hostel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.brimevio.hostel.common.okHttpPlus.Entity;

import java.util.List;

public class SearchResultEntity extends Entity {

    /**
     * Null when no "data" object arrives.
     */
    @JSONField(name = "data")
    public DataEntity data;

    public static class DataEntity {
        /**
         * Paging values are kept as sent; nothing here checks totalPage against totalRow or
         * pageSize.
         */
        @JSONField(name="lastPage")
        public boolean lastPage;
        @JSONField(name="pageSize")
        public int pageSize;
        @JSONField(name="pageNumber")
        public int pageNumber;
        @JSONField(name="firstPage")
        public boolean firstPage;
        @JSONField(name="totalRow")
        public int totalRow;
        @JSONField(name="totalPage")
        public int totalPage;
        /**
         * Declared as List, unlike the ArrayList in Order's page; null when the key is missing.
         */
        @JSONField(name="list")
        public List<ListEntity> list;

        public static class ListEntity {
            @JSONField(name = "address")
            public String address;
            /**
             * price, score, order_count, comment_count and collect are ints and read 0 when their
             * keys are absent.
             */
            @JSONField(name = "price")
            public int price;
            @JSONField(name = "region_short_name")
            public String regionShortName;
            @JSONField(name = "head_img")
            public String headImg;
            @JSONField(name = "order_count")
            public int orderCount;
            @JSONField(name="hostel_uuid")
            public String hostelUuid;
            @JSONField(name="name")
            public String name;
            @JSONField(name="english_name")
            public String englishName;
            @JSONField(name="merchant_uuid")
            public String merchantUuid;
            /**
             * cover, cover_square, cover_middle and head_img are separate strings; nothing here
             * derives one from another.
             */
            @JSONField(name="cover")
            public String cover;
            @JSONField(name="cover_square")
            public String coverSquare;
            @JSONField(name = "full_address")
            public String fullAddress;
            @JSONField(name = "cover_middle")
            public String coverMiddle;
            @JSONField(name = "score")
            public int score;
            @JSONField(name = "comment_count")
            public int commentCount;
            @JSONField(name = "collect")
            public int collect;

        }
    }
}
