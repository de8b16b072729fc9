/*
 * Gives a static hook for attaching a retry listener to a page creator; the shown body does
 * nothing with either argument.
 */
package com.evtanix.hexinuilib.component.commonpage.controller;

/**
 * CommonPageRetryBinder：绑定重试监听的静态工具类。默认静默
 *  配合 @ICommonPageRetryListener 使用
 * **/
public final class CommonPageRetryBinder {
    public static void bindRetry(ICommonPageCreater carrier, ICommonPageRetryListener listener) {
    }
}
