package com.evtanix.interfacemoudle.proxy.callback.browser;

/**
 * 有需要同步到cookie中的自定义链接功能
 */
public interface OnSynchCustomUrlViewListener {
    /**
     * 用于同步到cookie的用户设置的url
     *
     * @param selfurl ：链接
     */
    void onSyncCustomUrl(String selfurl);
}
