package com.evtanix.interfacemoudle.proxy.callback.cookie;

/**
 * cookies加载完成的回调监听
 */
public interface CookieUpdateListener {
    /**
     * cookies加载完成的回调
     *
     * @param result
     * @param str
     */
    void cookieUpdated(boolean result, String str);
}
