package com.evtanix.router.core;

/**
 * Answer of one step of a request: either the request goes on to the next interceptor or handler,
 * or it ends with a result code.
 */
public interface UriCallBack {

    /** Passes the request on to the next interceptor or handler. */
    void onNext();

    /** Ends the request with a result code (200 for success). */
    void onComplete(int resultCode);
}
