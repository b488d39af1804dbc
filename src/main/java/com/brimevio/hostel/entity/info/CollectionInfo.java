/*
 * Extends Entity with one public CollectionData payload field named data.
 */
package com.brimevio.hostel.entity.info;

import com.brimevio.hostel.common.okHttpPlus.Entity;

public class CollectionInfo extends Entity{

    public CollectionData data;
}
