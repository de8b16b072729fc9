package com.evtanix.android.mastermodule.callback;

/**
 * 程序so库初始化回调接口
 */

public interface IMasterInitCallBack {
    /**
     * 初始化成功
     */
    void onInitSuccess();

    /**
     * 初始化失败
     */
    void onError(String errorMsg);

    /**
     * 初始化结束
     */
    void onInitFinished();
}
