package com.brimevio.hostel.entity.realm;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.util.List;

/**
 * Realm model of one home-page row; renaming a stored field changes the schema and needs a
 * migration. type is the row kind (1 carousel holding banner, 2 activity, 3 hostel, 4 footer) and
 * index the display order; both are set by the client. Activity rows use uuid, is_link (0 opens
 * a search, else link) and link; hostel and collection rows use hostel_uuid, english_name and
 * price.
 */
public class Theme extends RealmObject {
    private int index;

    private int type;

    private String name;

    private String english_name;

    private String cover;

    private double price;

    private String hostel_uuid;

    private String uuid;

    private int is_link;

    private String link;

    private List<Banner> banner;

    /**
     * Collection list only: 0 for a room, anything else for a hostel. Not kept in Realm.
     */
    @Ignore //不存入数据库
    public int isHostel;

    public Theme() {
    }

    public Theme(int type, int index) {
        this.type = type;
        this.index = index;
    }

    public Theme(List<Banner> banner, int type, int index) {
        this.banner = banner;
        this.type = type;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getHostel_uuid() {
        return hostel_uuid;
    }

    public void setHostel_uuid(String hostel_uuid) {
        this.hostel_uuid = hostel_uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getIs_link() {
        return is_link;
    }

    public void setIs_link(int is_link) {
        this.is_link = is_link;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }
}
