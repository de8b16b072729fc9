/*
 * The host app subclasses this to supply identity, version, tracking data and the block threshold.
 * The concrete defaults use the context PerformanceMonitor stored and return an empty leak
 * whitelist.
 */
package com.evtanix.performancemonitor;

import android.content.Context;

import com.evtanix.performancemonitor.utils.NetWorkManager;

import java.util.HashSet;
import java.util.Set;

/**
 * 由应用实现，为performance-monitor提供应用相关信息
 */
public abstract class PerformanceMonitorContext {

    public abstract String provideAppName();

    public abstract String provideUid();

    public abstract String provideUname();

    public abstract String provideVersionName();

    public abstract String provideSvnVersion();

    public abstract String providePackageName();

    /**
     * 暂存的CBAS埋点信息，随监控信息一起保存
     */
    public abstract String provideCBASInfo();

    /**
     * 卡顿判定的阈值（毫秒）
     */
    public abstract int provideBlockThreshold();

    /**
     * Returns null until PerformanceMonitor.start has stored a context; provideNetworkType passes
     * that value on.
     */
    public Context provideContext() {
        return PerformanceMonitor.getMContext();
    }

    public String provideNetworkType() {
        return NetWorkManager.getNetWorkType(provideContext());
    }

    /**
     * 内存泄漏监控忽略的类名
     */
    public Set<String> provideLeakWhiteList() {
        // Builds a new empty set on each call; a subclass overrides it to exclude classes.
        return new HashSet<>();
    }

    /**
     * 把当前用户写入每条记录的公共信息
     */
    public void initUserInfo() {
        // Reads both providers on each call, so it must be called again after the user changes.
        CommonInfo.setUserID(provideUid());
        CommonInfo.setUserName(provideUname());
    }
}
