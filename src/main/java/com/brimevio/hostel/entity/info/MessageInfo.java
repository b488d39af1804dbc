/*
 * Extends Entity with one MessageData page as its data field.
 */
package com.brimevio.hostel.entity.info;

import com.brimevio.hostel.common.okHttpPlus.Entity;

public class MessageInfo extends Entity {
    public MessageData data;
}
