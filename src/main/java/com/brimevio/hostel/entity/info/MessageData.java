/*
 * One page of Message objects plus a flag for whether it is the last page.
 */
package com.brimevio.hostel.entity.info;

import com.brimevio.hostel.entity.Message;

import java.util.List;

public class MessageData {
    public boolean lastPage;
    public List<Message> list;
}
