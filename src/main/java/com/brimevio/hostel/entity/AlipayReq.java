/*
 * Response entity holding the "data" string; getParams returns it with every backslash character
 * removed.
 */
package com.brimevio.hostel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.brimevio.hostel.common.okHttpPlus.Entity;

public class AlipayReq extends Entity {
    @JSONField(name = "data")
    public String data;

    public String getParams() {
        String params = data.replace("\\", "");
        return params;
    }
}
