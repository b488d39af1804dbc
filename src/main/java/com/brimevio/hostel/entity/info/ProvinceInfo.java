/*
 * Extends Entity with a public list of Province objects as its data.
 */
package com.brimevio.hostel.entity.info;

import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.realm.Province;

import java.util.List;

public class ProvinceInfo extends Entity{
    public List<Province> data;
}
