/*
 * Adds a User data field to the code and message that Entity already carries, so the reply parses
 * into the same User class that Realm stores.
 */
package com.brimevio.hostel.entity.info;

import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.realm.User;

/**
 * 登录、个人信息和上传头像的返回，data为用户
 */
public class UserInfo extends Entity {
    private User data;

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }
}
