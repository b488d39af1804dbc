/*
 * Plain event payload whose two public fields carry the dialog's title and body.
 */
package com.brimevio.hostel.entity.event;

/**
 * 订单通知，AppMain收到后弹框显示标题和内容
 */
public class OrderInfoEvent {
    public String title;
    public String content;
}
