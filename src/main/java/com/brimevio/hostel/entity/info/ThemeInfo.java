/*
 * Extends Entity with one ThemeData page as its data field.
 */
package com.brimevio.hostel.entity.info;

import com.brimevio.hostel.common.okHttpPlus.Entity;

public class ThemeInfo extends Entity {

    public ThemeData data;
}
