/*
 * Extends the shared network and server error callbacks with one typed success result.
 */
package com.evtanix.imsdk.http.module.callback;

public interface RequestCallback<T> extends BaseRequestCallback {
    void onSuccessCallback(T data);
}
