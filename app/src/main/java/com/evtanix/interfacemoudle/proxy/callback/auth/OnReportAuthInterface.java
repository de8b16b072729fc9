/*
 * Callback that receives the full session id string for reporting.
 */
package com.evtanix.interfacemoudle.proxy.callback.auth;

/**
 * 认证上报接口
 */
public interface OnReportAuthInterface {
    void reportAuthData(String sessionIdAll);
}
