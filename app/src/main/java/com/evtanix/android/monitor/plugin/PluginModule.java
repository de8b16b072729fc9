/*
 * String constants naming plugin modules, plus a fixed, unmodifiable list of built-in modules.
 * isCustomModule reports whether a name is outside that list, unless a Robust redirect answers
 * first.
 */
package com.evtanix.android.monitor.plugin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 每个插件自己的模块名
 */
public final class PluginModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 主模块
     */
    public static final String MODULE_MAIN = "main";
    public static final String MODULE_BASE = "base";
    /**
     * Http模块
     */
    public static final String MODULE_HTTP = "http";
    /**
     * web页面模块
     */
    public static final String MODULE_WEB = "web";
    /**
     * 事件模块
     */
    public static final String MODULE_EVENT = "event";
    /**
     * 卡顿模块
     */
    public static final String MODULE_HANG = "hang";
    /**
     * 在线时长
     */
    public static final String MODULE_ONLINE = "online";

    /**
     * The private constructor means this class is never instantiated.
     */
    private PluginModule() {
    }

    /**
     * Only main, base, http, web and event are listed. hang and online are defined but not listed,
     * so isCustomModule returns true for them.
     */
    public static final List<String> MODULES = Collections.unmodifiableList(Arrays.asList(
            MODULE_MAIN,
            MODULE_BASE,
            MODULE_HTTP,
            MODULE_WEB,
            MODULE_EVENT
    ));

    public static boolean isCustomModule(String module) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{module}, null, changeQuickRedirect, true, 41778, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null module counts as custom, because contains(null) finds no match here and returns
        // false.
        return !MODULES.contains(module);
    }
}
