/*
 * Wraps one Type value, RELOGIN or Setting, as a posted event object.
 */
package com.brimevio.hostel.entity.event;

public class Event {
    public Type type;

    public Event(Type type) {
        this.type = type;
    }

    public enum Type{
        RELOGIN,
        Setting
    }
}
