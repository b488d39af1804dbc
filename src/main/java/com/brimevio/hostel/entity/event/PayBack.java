/*
 * Holds an int code; the no-argument constructor leaves code at zero.
 */
package com.brimevio.hostel.entity.event;

public class PayBack {
    public int code;

    public PayBack(int code) {
        this.code = code;
    }

    public PayBack() {
    }
}
