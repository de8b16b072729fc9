/*
 * Callbacks that HxOkHttpHooker and HxEventListener query to turn on hooking, filter URLs, receive
 * finished or failed step beans and write logs.
 */
package com.evtanix.plat.okhttphook;

public interface HxOKHttpListener {
    // 是否开启HOOK
    boolean isHookEnabled();

    // 是否应该记录该url
    boolean shouldRecord(String url);

    // 自定义处理
    void onStepFinished(HxOkHttpStepBean hxOKHttpStepBean);

    // 处理失败
    void onStepFailed(HxOkHttpStepBean hxOKHttpStepBean);

    // 是否打开日志
    boolean isLogEnabled();

    // 打印日志
    void printLog(Object... msg);

}
