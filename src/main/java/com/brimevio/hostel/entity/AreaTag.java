/*
 * Response entity whose "data" JSON array maps to a list of DataEntity items, each holding a name
 * string and a uuid string.
 */
package com.brimevio.hostel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.brimevio.hostel.common.okHttpPlus.Entity;

import java.util.List;

public class AreaTag extends Entity {
    @JSONField(name = "data")
    public List<DataEntity> data;

    public static class DataEntity {
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "uuid")
        public String uuid;

    }
}
