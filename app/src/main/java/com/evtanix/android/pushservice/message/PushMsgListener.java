/*
 * Single-method callback that delivers a received push message.
 */
package com.evtanix.android.pushservice.message;

public interface PushMsgListener {
    void onPushMessage(PushMessage pushMessage);
}
