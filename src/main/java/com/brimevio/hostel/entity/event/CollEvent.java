/*
 * Pairs a uuid string with a boolean follow flag in one mutable event object.
 */
package com.brimevio.hostel.entity.event;

public class CollEvent {

    public String uuid;
    public boolean isFollow;

    public CollEvent(String uuid, boolean isFollow) {
        this.uuid = uuid;
        this.isFollow = isFollow;
    }
}
