package com.brimevio.hostel.entity.realm;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

/**
 * Realm model; renaming a stored field changes the schema and needs a migration.
 * parent_id is the region_code of the province the city belongs to; Ct queries by it.
 */
public class City extends RealmObject {
    private String region_name;

    private String region_short_name;

    private String region_order;

    private String region_code;

    private String parent_id;

    @Ignore //不存入数据库
    public boolean isSelect;
    @Ignore //不存入数据库
    public boolean isLast;

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getRegion_short_name() {
        return region_short_name;
    }

    public void setRegion_short_name(String region_short_name) {
        this.region_short_name = region_short_name;
    }

    public String getRegion_order() {
        return region_order;
    }

    public void setRegion_order(String region_order) {
        this.region_order = region_order;
    }

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
}
