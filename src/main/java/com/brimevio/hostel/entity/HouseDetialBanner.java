/*
 * Holds a single url string that is set through the constructor or setter and read back with
 * getUrl.
 */
package com.brimevio.hostel.entity;

public class HouseDetialBanner {
    private String url;

    public HouseDetialBanner(String url) {
        this.url = url;
    }

    public HouseDetialBanner(){

    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
