/*
 * Response entity whose "data" object holds two lists, activity and hostel, each mapped from its
 * JSON array into a nested entity class.
 */
package com.brimevio.hostel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.brimevio.hostel.common.okHttpPlus.Entity;

import java.util.List;

public class Recommend extends Entity {
    @JSONField(name="data")
    public DataEntity data;

    public static class DataEntity {
        /**
         * Either list is null when its key is absent, so each must be checked on its own.
         */
        @JSONField(name="activity")
        public List<ActivityEntity> activity;
        @JSONField(name="hostel")
        public List<HostelEntity> hostel;

        /**
         * Four strings per activity: brief, cover, name and uuid.
         */
        public static class ActivityEntity {
            @JSONField(name="brief")
            public String brief;
            @JSONField(name="cover")
            public String cover;
            @JSONField(name="name")
            public String name;
            @JSONField(name="uuid")
            public String uuid;
        }

        public static class HostelEntity {
            @JSONField(name="cover")
            public String cover;
            @JSONField(name="english_name")
            public String englishName;
            /**
             * price is a double here, unlike the int price in SearchResultEntity rows.
             */
            @JSONField(name="price")
            public double price;
            @JSONField(name="hostel_uuid")
            public String hostelUuid;
            @JSONField(name="name")
            public String name;
        }
    }
}
