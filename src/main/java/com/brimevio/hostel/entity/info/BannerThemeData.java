/*
 * Groups three lists under the names hostel, carousel and activity, two of Theme and one of
 * Banner, behind plain getters and setters; BannerThemeInfo carries one of these as its data.
 */
package com.brimevio.hostel.entity.info;

import com.brimevio.hostel.entity.realm.Banner;
import com.brimevio.hostel.entity.realm.Theme;

import java.util.List;

public class BannerThemeData {
    /**
     * Each list stays null until its setter runs, so callers must check before iterating.
     */
    private List<Theme> hostel;
    private List<Banner> carousel;
    private List<Theme> activity;

    public List<Theme> getHostel() {
        return hostel;
    }

    public void setHostel(List<Theme> hostel) {
        this.hostel = hostel;
    }

    public List<Banner> getCarousel() {
        return carousel;
    }

    public void setCarousel(List<Banner> carousel) {
        this.carousel = carousel;
    }

    public List<Theme> getActivity() {
        return activity;
    }

    public void setActivity(List<Theme> activity) {
        this.activity = activity;
    }
}
