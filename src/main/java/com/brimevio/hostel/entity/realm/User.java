/*
 * Holds the signed-in user's profile as one Realm row, and UserInfo uses this same class for its
 * data field. Every field is a nullable String. On a managed instance, Realm's generated proxy
 * overrides these getters and setters to read and write the stored row. Code should therefore go
 * through them rather than the fields, and a setter call needs an open write transaction.
 */
package com.brimevio.hostel.entity.realm;

import io.realm.RealmObject;

/**
 * Realm model of the signed-in user (at most one row); renaming a stored field changes the schema
 * and needs a migration. birthday is "yyyy-MM-dd"; sex and education are shown as sent.
 */
public class User extends RealmObject {
    /**
     * Kept as plain text with the profile; nothing in this class checks or refreshes it.
     */
    private String authtoken;

    private String username;

    private String name;

    private String phone;

    private String head_img;

    private String sex;

    /**
     * Stored as text, so nothing here parses it or checks that it matches the format.
     */
    private String birthday;

    private String education;

    private String signature;

    /**
     * The _pro and _city pairs keep home and current place as separate texts; nothing here ties a
     * city to its province.
     */
    private String hometown_pro;

    private String hometown_city;

    private String location_pro;

    private String location_city;

    public String getAuthtoken() {
        return authtoken;
    }

    public void setAuthtoken(String authtoken) {
        this.authtoken = authtoken;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getHometown_pro() {
        return hometown_pro;
    }

    public void setHometown_pro(String hometown_pro) {
        this.hometown_pro = hometown_pro;
    }

    public String getHometown_city() {
        return hometown_city;
    }

    public void setHometown_city(String hometown_city) {
        this.hometown_city = hometown_city;
    }

    public String getLocation_pro() {
        return location_pro;
    }

    public void setLocation_pro(String location_pro) {
        this.location_pro = location_pro;
    }

    public String getLocation_city() {
        return location_city;
    }

    public void setLocation_city(String location_city) {
        this.location_city = location_city;
    }
}
