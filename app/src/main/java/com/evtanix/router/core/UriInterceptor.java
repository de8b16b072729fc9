package com.evtanix.router.core;

/**
 * Runs before a handler takes a request; it lets the request go on with
 * {@link UriCallBack#onNext()} or ends it with {@link UriCallBack#onComplete(int)}.
 */
public interface UriInterceptor {

    void intercept(UriRequest uriRequest, UriCallBack uriCallBack);
}
