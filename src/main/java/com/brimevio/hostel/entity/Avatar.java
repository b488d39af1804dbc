/*
 * Response entity whose "data" object supplies three strings, read from the JSON keys head_img,
 * head_img_small and head_img_middle.
 */
package com.brimevio.hostel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.brimevio.hostel.common.okHttpPlus.Entity;

public class Avatar extends Entity {
    @JSONField(name = "data")
    public DataEntity data;

    public static class DataEntity {
        @JSONField(name = "head_img")
        public String headImg;
        @JSONField(name = "head_img_small")
        public String headImgSmall;
        @JSONField(name = "head_img_middle")
        public String headImgMiddle;
    }
}
