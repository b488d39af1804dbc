/*
 * Detail record for a house source or room, filled by fastjson from the server's JSON through
 * setters or public fields. Nested lists arrive already parsed (hostel_rooms as Room, goods as
 * Good, facilities as Facility groups), while images and bed_detail stay raw JSON text that
 * callers parse themselves, bed_detail in the same format Room.getBedDetailReadable decodes.
 */
package com.brimevio.hostel.entity.info;

import com.brimevio.hostel.entity.Comment;
import com.brimevio.hostel.entity.Facility;
import com.brimevio.hostel.entity.Good;
import com.brimevio.hostel.entity.Room;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源（或房间）详情。images为轮播图的JSON数组文本[{"url":…}]，bed_detail为床型的JSON数组文本，
 * collect大于0表示已收藏
 */
public class HouseSourceData {
    private String name;
    private String english_name;
    private String cover;
    private String images;
    private String head_img;
    private int collect;
    private float score;
    /**
     * Public with a getter but no setter, so parsing fills it through the field.
     */
    public int comment_count;
    private String full_address;
    /**
     * lat and lng have no accessors and are read directly; both stay 0.0 when the response omits
     * them.
     */
    public double lat;
    public double lng;
    /**
     * A double; StringUtils.toPrice turns it into display text such as "120".
     */
    private double price;
    private String brief;
    private String unsubscribe_rules;
    private String merchant_require;
    public String bed_detail;
    private Comment comment;
    /**
     * No default, so this is null when the response has no hostel_rooms.
     */
    private List<Room> hostel_rooms;
    /**
     * Declared as an ArrayList of a Parcelable type, so it can go into an Intent as a parcelable
     * list directly; null when absent.
     */
    public ArrayList<Good> goods;
    /**
     * Starts empty, so a response without facilities still yields an empty list, though
     * setFacilities(null) replaces it with null.
     */
    private List<Facility> facilities = new ArrayList<>();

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

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getFull_address() {
        return full_address;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getUnsubscribe_rules() {
        return unsubscribe_rules;
    }

    public void setUnsubscribe_rules(String unsubscribe_rules) {
        this.unsubscribe_rules = unsubscribe_rules;
    }

    public String getMerchant_require() {
        return merchant_require;
    }

    public void setMerchant_require(String merchant_require) {
        this.merchant_require = merchant_require;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public List<Room> getHostel_rooms() {
        return hostel_rooms;
    }

    public void setHostel_rooms(List<Room> hostel_rooms) {
        this.hostel_rooms = hostel_rooms;
    }

    public List<Facility> getFacilities() {
        return facilities;
    }

    public void setFacilities(List<Facility> facilities) {
        this.facilities = facilities;
    }
}
