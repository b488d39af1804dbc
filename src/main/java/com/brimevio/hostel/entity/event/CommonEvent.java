/*
 * Three constant signals; AppMain posts RefreshOrder on the event bus whenever its second tab
 * becomes checked.
 */
package com.brimevio.hostel.entity.event;

public enum CommonEvent {
    RefreshOrder,
    ShowNoOrder,
    ShowOrder,
}
