/*
 * Groups a title, content, int type and related uuid as public fields.
 */
package com.brimevio.hostel.entity.event;

public class PushData {
    public String title;
    public String content;
    public int type;
    public String relationUuid;
}
