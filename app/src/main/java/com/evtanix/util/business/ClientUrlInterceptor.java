package com.evtanix.util.business;

/**
 * Client Url Interceptor
 */
public interface ClientUrlInterceptor {
    //URL替换
    String intercept(String url);
}
