/*
 * Per-request settings read by BaseRequest and RequestCtrl: a cache mode defaulting to NONE_CACHE
 * and a JSON-parse flag defaulting to false.
 */
package com.evtanix.request.ctrl;

/**
 * 请求配置，用于发送请求时配置请求的属性。
 */
public class RequestConfig {
    /**
     * 缓存类型
     */
    public enum CacheMode {
        /**
         * 不缓存
         */
        NONE_CACHE,
        /**
         * 公共缓存
         */
        PUBLIC_CACHE,
        /**
         * 用户缓存
         */
        USER_CACHE,
    }

    /**
     * 缓存类型（公共缓存，用户缓存）
     */
    private CacheMode cacheMode = CacheMode.NONE_CACHE;

    /**
     * 是否使用JSON解析结果
     */
    private boolean useJsonParseResult = false;

    /**
     * Maps an int by ordinal: 0 to NONE_CACHE, 1 to PUBLIC_CACHE, 2 to USER_CACHE; any other
     * value, such as -1 or 3, falls back to NONE_CACHE. Reordering the enum changes this mapping.
     */
    public static CacheMode cacheModeOf(int value) {
        if (CacheMode.NONE_CACHE.ordinal() == value) {
            return CacheMode.NONE_CACHE;
        } else if (CacheMode.PUBLIC_CACHE.ordinal() == value) {
            return CacheMode.PUBLIC_CACHE;
        } else if (CacheMode.USER_CACHE.ordinal() == value) {
            return CacheMode.USER_CACHE;
        }
        return CacheMode.NONE_CACHE;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public boolean isUseJsonParseResult() {
        return useJsonParseResult;
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    public void setUseJsonParseResult(boolean needUseJsonParseResult) {
        this.useJsonParseResult = needUseJsonParseResult;
    }
}
