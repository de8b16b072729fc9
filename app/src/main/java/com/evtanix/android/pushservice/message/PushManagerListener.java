/*
 * Callback set for push events: messages, start, restart and tag changes.
 */
package com.evtanix.android.pushservice.message;

public interface PushManagerListener {
    void onMessage(PushMessage pushMessage);

    void onRestarted();

    void onStarted();

    void onTagsChanged();
}
