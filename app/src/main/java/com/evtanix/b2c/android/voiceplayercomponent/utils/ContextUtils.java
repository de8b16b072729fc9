/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers and reports whether it
 * is not finishing. A context that is null, is not a wrapper, or is nested too deep yields false.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;

/**
 * 上下文工具类
 * 提供与Android组件上下文相关的实用方法
 */
public final class ContextUtils {
    private ContextUtils() {
        // 私有构造函数，防止实例化
    }

    /**
     * 最大上下文包装深度，限制查找的层数
     */
    private static final int maxWrapperDepth = 4;

    /**
     * 检查给定上下文所属的Activity是否处于活动状态
     * 通过遍历ContextWrapper链查找Activity，并检查其是否正在结束
     *
     * @param context Android上下文
     * @return 如果找到Activity并且该Activity未标记为正在结束，则返回true；
     * 如果上下文为null、上下文链中未找到Activity或Activity正在结束，则返回false
     */
    public static boolean isActivityActive(@NonNull final Context context) {
        // 当前检查的上下文
        Context currentContext = context;
        // 包装器包装深度计数
        int wrappedDepth = 0;

        // 循环检查上下文包装链，直到找到Activity或达到最大深度
        while ((currentContext instanceof ContextWrapper) && wrappedDepth++ < maxWrapperDepth) {
            // Activity is itself a ContextWrapper, so it passes the loop test. The post-increment
            // lets four contexts be examined: an Activity under three wrappers is found on the
            // fourth pass, but under four wrappers the loop stops before reaching it.
            if (currentContext instanceof Activity) {
                // 如果找到Activity，返回其是否未在结束状态
                return !((Activity) currentContext).isFinishing();
            }
            // 获取下一级上下文继续检查
            currentContext = ((ContextWrapper) currentContext).getBaseContext();
        }

        // 默认返回false，如果没有找到Activity或者Activity正在结束，则返回false。
        return false;
    }

}
