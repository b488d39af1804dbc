/*
 * Realm-stored record of two strings, a cover and a hostel_uuid, read and written only through
 * getters and setters, which Realm needs for managed objects.
 */
package com.brimevio.hostel.entity.realm;

import io.realm.RealmObject;

public class Banner extends RealmObject {

    private String cover;

    private String hostel_uuid;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getHostel_uuid() {
        return hostel_uuid;
    }

    public void setHostel_uuid(String hostel_uuid) {
        this.hostel_uuid = hostel_uuid;
    }
}
