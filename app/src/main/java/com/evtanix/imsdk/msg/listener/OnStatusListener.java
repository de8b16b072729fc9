package com.evtanix.imsdk.msg.listener;

import com.evtanix.imsdk.msg.model.Status;

/**
 * Notified when the connection status changes.
 */
public interface OnStatusListener {
    /**
     * 连接状态改变 回调
     * @param  status  新的状态
     */
    void onStatusChange(Status status);
}
