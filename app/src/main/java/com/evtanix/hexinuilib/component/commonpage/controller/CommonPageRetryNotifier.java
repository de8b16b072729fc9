/*
 * Gives a static hook for signalling a retry to a listener; the shown body ignores its argument.
 */
package com.evtanix.hexinuilib.component.commonpage.controller;

/**
 * CommonPageRetryNotifier：通知重试的静态工具类。默认静默
 *  配合 @ICommonPageRetryListener 使用
 * 用于通知重试
 * **/
public final class CommonPageRetryNotifier {
    public static void notifyRetry(ICommonPageRetryListener observer){
    }
}
