/*
 * Callback invoked with a Context once offline command messages finish processing.
 */
package com.evtanix.imsdk.msg.persistence.handler;

import android.content.Context;

/**
 * 离线cmd消息处理完毕的回调
 */

public interface OfflineCmdMsgInterface {
    public void onOfflineMsgDealEnd(Context context);
}
