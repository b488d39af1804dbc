/*
 * Plain data holder for one bed entry, filled by fastjson through its setters;
 * Room.getBedDetailReadable prints width through StringUtils.toPrice, so width 1.8 with number 1
 * shows as the type followed by "1.8米 x 1".
 */
package com.brimevio.hostel.entity;

/**
 * 床型，由房间的bed_detail（JSON数组文本）解析得来：[{"type":"大床","width":1.8,"number":1}]
 */
public class Bed {
    private String type;
    private double width;
    private int number;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
