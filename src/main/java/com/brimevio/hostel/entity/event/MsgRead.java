/*
 * Holds a single uuid string as an event payload object.
 */
package com.brimevio.hostel.entity.event;

public class MsgRead {
    public String uuid;

    public MsgRead(String uuid) {
        this.uuid = uuid;
    }
}
