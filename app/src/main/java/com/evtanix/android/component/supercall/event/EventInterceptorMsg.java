/*
 * Public mutable holder pairing a message with an untyped attribute map.
 */
package com.evtanix.android.component.supercall.event;

import com.evtanix.imsdk.msg.model.Message;

import java.util.Map;

/**
 * 消息拦截之后，数据转换后封装给页面显示的数据模块
 */
public class EventInterceptorMsg {
    public Message message;
    public Map attributes;
}
