/*
 * Realm-stored province record with an int id and four region strings, each behind a getter and
 * setter. The two public boolean flags carry @Ignore, so Realm neither saves nor reloads them;
 * they live only on the in-memory object and start false on every object read back.
 */
package com.brimevio.hostel.entity.realm;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

public class Province extends RealmObject{
    private int id;

    private String region_name;

    private String region_short_name;

    private String region_order;

    private String region_code;

    @Ignore //不存入数据库
    public boolean isSelect;
    @Ignore //不存入数据库
    public boolean isLast;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
}
