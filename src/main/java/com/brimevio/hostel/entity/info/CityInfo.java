/*
 * Extends Entity with a public list of City objects as its data.
 */
package com.brimevio.hostel.entity.info;

import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.realm.City;

import java.util.List;

public class CityInfo extends Entity{
    public List<City> data;
}
