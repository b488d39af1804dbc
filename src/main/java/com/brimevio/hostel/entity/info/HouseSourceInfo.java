/*
 * Extends Entity with one HouseSourceData payload stored in a private data field behind a getter
 * and setter.
 */
package com.brimevio.hostel.entity.info;

import com.brimevio.hostel.common.okHttpPlus.Entity;

public class HouseSourceInfo extends Entity {

    private HouseSourceData data;

    public HouseSourceData getData() {
        return data;
    }

    public void setData(HouseSourceData data) {
        this.data = data;
    }
}
