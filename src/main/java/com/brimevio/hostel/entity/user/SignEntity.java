/*
 * Maps a response whose data object carries one account profile: ids, an auth token, contact,
 * location, hometown, education and work fields, a state and two timestamps. fastjson binds each
 * field from the JSON key named in its @JSONField.
 */
package com.brimevio.hostel.entity.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.brimevio.hostel.common.okHttpPlus.Entity;

public class SignEntity extends Entity {

    @JSONField(name = "data")
    public DataEntity data;

    /**
     * The name attribute, not the Java field name, decides the JSON key, so a field can be renamed
     * freely but changing the attribute breaks the mapping.
     */
    public static class DataEntity {
        /**
         * id and state are int, so a missing key leaves them at 0, while every String field stays
         * null.
         */
        @JSONField(name = "id")
        public int id;

        /**
         * Underscore keys map to camelCase fields, for example app_key to appKey, head_img to
         * headImg and hometown_city to hometownCity.
         */
        @JSONField(name = "app_key")
        public String appKey;

        @JSONField(name = "authtoken")
        public String authtoken;

        @JSONField(name = "uuid")
        public String uuid;

        @JSONField(name = "username")
        public String username;

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "email")
        public String email;

        @JSONField(name = "phone")
        public String phone;

        @JSONField(name = "head_img")
        public String headImg;

        @JSONField(name = "sex")
        public String sex;

        @JSONField(name = "signature")
        public String signature;

        @JSONField(name = "qq")
        public String qq;

        @JSONField(name = "weichat")
        public String weichat;

        @JSONField(name = "weibo")
        public String weibo;

        @JSONField(name = "location_pro")
        public String locationPro;

        @JSONField(name = "location_city")
        public String locationCity;

        @JSONField(name = "birthday")
        public String birthday;

        @JSONField(name = "hometown_pro")
        public String hometownPro;

        @JSONField(name = "hometown_city")
        public String hometownCity;

        @JSONField(name = "occupation")
        public String occupation;

        @JSONField(name = "school")
        public String school;

        @JSONField(name = "education")
        public String education;

        @JSONField(name = "position")
        public String position;

        @JSONField(name = "state")
        public int state;

        /**
         * modified and created stay raw strings; no date parsing happens in this class.
         */
        @JSONField(name = "modified")
        public String modified;

        @JSONField(name = "created")
        public String created;

    }
}
