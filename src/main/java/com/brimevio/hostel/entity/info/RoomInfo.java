/*
 * Extends Entity with a public list of Room objects as its data.
 */
package com.brimevio.hostel.entity.info;

import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.Room;

import java.util.List;

public class RoomInfo extends Entity{

    public List<Room> data;
}
