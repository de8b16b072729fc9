/*
 * Callback pair: one receives a finished filter's parameters as string key/value pairs, the other
 * receives a type string for CBAS tracking.
 */
package com.evtanix.android.component.selfcode.newslist;

import java.util.Map;

public interface OnFilterFinishListener {
    /**
     * 过滤完成回调，传入过滤参数
     */
    void onFilterFinish(Map<String, String> params);

    /**
     * 发送CBAS埋点用的回调
     */
    void onSendCBAS(String type);
}
