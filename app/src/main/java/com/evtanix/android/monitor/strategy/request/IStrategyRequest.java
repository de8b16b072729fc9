/*
 * Declares one operation: fetch a URL and report the result through a typed GSonCallback.
 */
package com.evtanix.android.monitor.strategy.request;

import com.evtanix.android.monitor.utils.request.callback.GSonCallback;

public interface IStrategyRequest {

    <T> void request(String url, GSonCallback<T> callback);

}
