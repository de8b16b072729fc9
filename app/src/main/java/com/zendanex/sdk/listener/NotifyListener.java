/*
 * Single callback receiving one Notify object per notification.
 */
package com.zendanex.sdk.listener;

import org.zendanex.droid.lib.model.Notify;

/**
 * 收到SDK通知消息监听类
 */
public interface NotifyListener {
    void onNotify(Notify notify);
}
