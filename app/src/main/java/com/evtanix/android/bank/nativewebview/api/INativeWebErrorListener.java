package com.evtanix.android.bank.nativewebview.api;

/**
 * <p>Description: 离线化统计错误类型</p>
 */

public interface INativeWebErrorListener {

    /**
     * 离线化出错
     */
    void onNativeWebError(int errorCode, String errorMsg);
}
