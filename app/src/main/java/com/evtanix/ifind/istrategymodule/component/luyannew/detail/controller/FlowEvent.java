package com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller;

/**
 * 打断路演播放的事件：1 电话响铃，2 闹钟响铃，3 电话挂断，4 闹钟停止。
 */
public class FlowEvent {

    public final int type;

    public FlowEvent(int type) {
        this.type = type;
    }
}
