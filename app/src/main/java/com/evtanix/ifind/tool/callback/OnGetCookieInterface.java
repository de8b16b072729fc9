/*
 * Callback through which a caller is handed a cookie string once it has been obtained.
 */
package com.evtanix.ifind.tool.callback;

/**
 * cookie回调
 */
public interface OnGetCookieInterface {

    void onCookieReceived(String cookie);
}
