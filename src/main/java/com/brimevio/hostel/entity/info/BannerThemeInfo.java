/*
 * Extends Entity with one BannerThemeData payload held in data, read and written through a getter
 * and setter.
 */
package com.brimevio.hostel.entity.info;

import com.brimevio.hostel.common.okHttpPlus.Entity;

public class BannerThemeInfo extends Entity {
    private BannerThemeData data;

    public BannerThemeData getData() {
        return data;
    }

    public void setData(BannerThemeData data) {
        this.data = data;
    }
}
