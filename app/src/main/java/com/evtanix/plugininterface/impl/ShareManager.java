/*
 * Holds only a callback type for share result codes and cannot be instantiated.
 */
package com.evtanix.plugininterface.impl;

/**
 * 插件接口中的分享：分享结果回调。
 */
public class ShareManager {

    /**
     * 分享结束后回调结果码。
     */
    public interface IShareResultListener {
        void onShareResult(int resultCode);
    }

    private ShareManager() {
    }
}
