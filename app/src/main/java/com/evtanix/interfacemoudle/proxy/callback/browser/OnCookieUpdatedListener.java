/*
 * Callback that receives the updated user info cookie string.
 */
package com.evtanix.interfacemoudle.proxy.callback.browser;

public interface OnCookieUpdatedListener {
    void notityUserInfoCookieUpdate(String cookieUpdateStr);
}
