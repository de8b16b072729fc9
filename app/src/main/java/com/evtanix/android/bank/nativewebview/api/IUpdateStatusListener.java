package com.evtanix.android.bank.nativewebview.api;

/**
 * <p>Description: 更新数据、状态监听回调</p>
 */

public interface IUpdateStatusListener {

    /**
     * 下载进度监听
     */
    void onDownLoadProgress(int currentIndex, String from);

    /**
     * 下载结束监听
     */
    void onDownLoadFinish(String from);

    /**
     * 下载失败监听
     */
    void onDownLoadError(String from, String reason);

    /**
     * 下载取消监听
     */
    void onDownLoadCancel(String from);
}
