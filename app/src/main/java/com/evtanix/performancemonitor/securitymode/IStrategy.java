package com.evtanix.performancemonitor.securitymode;

import android.content.Context;

/**
 * 修复策略接口
 */
public interface IStrategy {
    /**
     * 修复之前执行的回调
     *
     * @param context 上下文
     */
    void beforeFix(Context context);

    /**
     * 执行修复操作
     */
    void doFix();
}
