/*
 * Extends Entity with an authtoken string that fastjson binds from the JSON key authtoken;
 * toString prints it quoted inside PhoneCode{...}.
 */
package com.brimevio.hostel.entity.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.brimevio.hostel.common.okHttpPlus.Entity;

public class PhoneCode extends Entity {

    @JSONField(name = "authtoken")
    public String authtoken;

    @Override public String toString() {
        return "PhoneCode{" +
                "authtoken='" + authtoken + '\'' +
                '}';
    }
}
