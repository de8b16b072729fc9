package com.evtanix.android.mastermodule.callback;

/**
 * 程序so库加载过程回调接口
 */

public interface IMasterLoadCallBack {
    /**
     * 加载开始
     */
    void onLoadStart();

    /**
     * 加载失败
     */
    void onLoadError(String errorCode, String errorMsg);

    /**
     * 加载成功
     */
    void onLoadSuccess();
}
