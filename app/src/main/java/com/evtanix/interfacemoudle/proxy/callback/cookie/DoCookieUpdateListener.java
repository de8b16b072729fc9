package com.evtanix.interfacemoudle.proxy.callback.cookie;

/**
 * cookie加载完成的回调
 */
public interface DoCookieUpdateListener {
    /**
     * cookie加载完成的回调
     *
     * @param result
     */
    void doCookieUpdate(String result);
}
