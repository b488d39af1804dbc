/*
 * Turns a push broadcast into an event on the default EventBus. Only the title and content are
 * copied over, and only subscribers registered for OrderInfoEvent at that moment receive it.
 */
package com.brimevio.hostel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.brimevio.hostel.entity.event.OrderInfoEvent;
import com.brimevio.hostel.entity.event.PushData;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送消息接收：透传内容(JSON)读成PushData，以订单通知(OrderInfoEvent)发给AppMain。
 * onReceive运行在主线程，所以事件也在主线程发出。
 */
public class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH = "com.brimevio.hostel.action.PUSH_MESSAGE";
    public static final String EXTRA_PAYLOAD = "payload";

    @Override
    public void onReceive(Context context, Intent intent) {
        String payload = intent.getStringExtra(EXTRA_PAYLOAD);
        // A broadcast without the payload extra is dropped before any parsing or posting.
        if (payload == null) {
            return;
        }
        // fastjson fills PushData from the payload's JSON keys; only title and content are read
        // back.
        PushData data = JSON.parseObject(payload, PushData.class);
        OrderInfoEvent event = new OrderInfoEvent();
        event.title = data.title;
        event.content = data.content;
        EventBus.getDefault().post(event);
    }
}
