/*
 * Callback pair reporting whether a message source is available or unavailable.
 */
package com.evtanix.android.realdata;

/**
 * 定义消息源是否可用的回调接口
 */
public interface SourceCallBack {
    void onSourceAvailable();

    void onSourceUnavailable();
}
