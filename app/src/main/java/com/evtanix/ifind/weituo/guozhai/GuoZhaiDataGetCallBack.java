/*
 * Listener with three no-result notifications: data fetched, cached data fetched, and a failure
 * carrying an int type.
 */
package com.evtanix.ifind.weituo.guozhai;

public interface GuoZhaiDataGetCallBack {

    void notifyGuoZhaiDataGet();

    void notifyGuoZhaiDataGetFail(int type);

    void notifyGuoZhaiCachedDataGet();

}
