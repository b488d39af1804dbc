/*
 * Extends Entity with one CommentData page as its data field.
 */
package com.brimevio.hostel.entity.info;

import com.brimevio.hostel.common.okHttpPlus.Entity;

public class CommentInfo extends Entity{
    public CommentData data;
}
