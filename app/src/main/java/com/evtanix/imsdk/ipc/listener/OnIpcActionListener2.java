/*
 * Adds callbacks keyed by a string sid to the base pair, plus commitMsgBackImmediately, which
 * delivers SendMsgCallBackData for a sid.
 */
package com.evtanix.imsdk.ipc.listener;

import android.os.Bundle;

import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.msg.model.SendMsgCallBackData;

public interface OnIpcActionListener2 extends OnIpcActionListener {
    void commitMsgBackImmediately(String sid, SendMsgCallBackData sendMsgCallBackData);

    void onSuccess(String sid, Bundle bundle);

    void onFailure(String sid, IpcExcption exception);
}
