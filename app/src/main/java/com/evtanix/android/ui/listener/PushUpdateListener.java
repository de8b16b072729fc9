/*
 * Single no-argument callback that carries no payload about what was updated.
 */
package com.evtanix.android.ui.listener;

/**
 * 推送更新数据的监听
 */
public interface PushUpdateListener {
    void onPushUpdate();
}
