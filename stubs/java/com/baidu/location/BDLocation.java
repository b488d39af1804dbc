// Stand-in for Baidu location (com.baidu.location): one fix with its city.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private String city;

    BDLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
