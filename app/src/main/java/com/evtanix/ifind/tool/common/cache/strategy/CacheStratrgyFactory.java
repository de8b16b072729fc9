/*
 * Maps a CacheType to a new strategy built with the given configuration; CacheEngine calls it once
 * for each cache its configuration enables.
 */
package com.evtanix.ifind.tool.common.cache.strategy;

import com.evtanix.ifind.tool.common.cache.bean.CacheConfiguration;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 缓存策略工厂
 */
public class CacheStratrgyFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 创建出特定的缓存方式
     */
    public static ICacheStrategy create(CacheType type, CacheConfiguration cacheConfiguration) {
        // As in the engine, a supported PatchProxy result replaces the normal construction.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, cacheConfiguration}, null, changeQuickRedirect, true, 84807, new Class[]{CacheType.class, CacheConfiguration.class}, ICacheStrategy.class);
        if (result.isSupported) {
            return (ICacheStrategy) result.result;
        }
        ICacheStrategy strategy = null;
        // A null type throws NullPointerException at equals. Each call builds a fresh instance,
        // and nothing is kept between calls.
        if (type.equals(CacheType.MemoryCache)) {
            strategy = new MemoryCache(cacheConfiguration);
        } else if (type.equals(CacheType.FileCache)) {
            strategy = new FileCache(cacheConfiguration);
        }
        return strategy;
    }

    /**
     * 缓存策略类型
     */
    public enum  CacheType{
        /**
         * Declaration order has no effect on lookup; CacheEngine sets the order by the sequence in
         * which it calls create.
         */
        MemoryCache,FileCache;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
