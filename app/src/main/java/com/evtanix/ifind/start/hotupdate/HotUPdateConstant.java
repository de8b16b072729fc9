/*
 * Constant keys, tags and limits with no behaviour of their own: preference key names, a retry cap
 * of 4, a one-hour interval (60 × 60 × 1000 = 3,600,000 ms), a 15,000 ms download timeout,
 * file-name fragments and tag strings for several update kinds. Each field is a static final
 * primitive or String with a constant initializer, so Java inlines it into callers at compile
 * time, and a changed value needs those callers recompiled.
 */
package com.evtanix.ifind.start.hotupdate;

public class HotUPdateConstant {

    public static final String spKeyHotUpdate = "sp_key_hot_update";

    public static final String hotUpdateTimeKey = "hot_update_time";

    /**
     * 最大重试数
     */
    public static final int maxRetryCount = 4;
    /**
     * 热修复间隔时间，1小时
     */
    public static final int hotUpdateIntervalMs = 60 * 60 * 1000;

    /**
     * 超时时间
     */
    public static final long downloadTimeoutMs = 15000;

    public static final String enginePrefix = "engine_";
    public static final String bundleSuffix = "_ifind.bundle.zip";

    public static final String appName = "ifindAPP";

    /**
     * 热更新标签
     */
    public static final String hotUpdateTag = "hotupdate";
    /**
     *  扩展热更新标签
     */
    public static final String hotUpdateExtTag = "hotupdate_ext";

    /**
     * robust 热更新标签
     */
    public static final String robustTag = "robust";

    /**
     * tinker 热更新标签
     */
    public static final String tinkerTag = "tinker";

    /**
     * 配置标签
     */
    public static final String configTag = "config";

    public static final String silenceSuffix = "_silence";
}
