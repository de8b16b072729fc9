/*
 * Contract for deciding whether a URL is served locally, and from which relative directory.
 */
package com.evtanix.android.bank.nativewebview.interceptor;

public interface INativeWebInterceptor {

    /**
     * 是否需要拦截并替换
     */
    boolean needIntercept(String url);

    /**
     * 拦截后应到的目录，并返回相对目录,页面内的相对路径都应该是这个相对路径为起点
     */
    String getResourceLocalDir(String url);

}
