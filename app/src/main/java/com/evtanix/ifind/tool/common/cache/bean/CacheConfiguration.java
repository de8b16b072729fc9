/*
 * Holds the settings a cache engine is built from: memory and file cache switches and size limits,
 * the shared and per-user file directories, the ids that must use the per-user directory, a
 * Handler and a thread pool. Values are collected in the nested Builder through chained setters,
 * and build() copies them field by field into a new configuration. All fields stay public and
 * mutable after building, and CacheCtrl fills in fileCachePrivatePath later when it derives the
 * per-user directory from the user name.
 */
package com.evtanix.ifind.tool.common.cache.bean;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 缓存配置信息
 */
public class CacheConfiguration {
    /**
     * file 缓存保存路径
     */
    public String fileCachePath;
    /**
     * Executor handed on to the engine; createConfiguration supplies HexinThreadPool's shared
     * executor here.
     */
    public ThreadPoolExecutor cacheExecutor;
    /**
     * private 路径
     */
    public String fileCachePrivatePath;
    /**
     * 需要走 prviate 路径的id 是以用户名为命名 /filecachepath/username/name.xxx
     */
    public String[] needPrivatePathIds;

    /**
     * file 缓存存储的最大空间
     */
    public int fileCacheSize;

    /**
     * file 是否开启缓存
     */
    public boolean fileCacheEnable;

    /**
     * memory 是否开启缓存
     */
    public boolean memoryCacheEnable;

    /**
     * memory 缓存最大空间
     */
    public int memoryCacheSize;

    /**
     *  处理线程
     */
    public Handler handler;

    /**
     * Package-private, so instances come from Builder.build(). A null builder leaves every field
     * at its Java default of null, false or 0. Handler, executor and the id array are shared by
     * reference with the builder, not copied.
     */
    CacheConfiguration(Builder builder) {
        if(builder == null) {
            return;
        }
        this.handler = builder.handler;
        this.memoryCacheEnable = builder.memoryCacheEnable;
        this.memoryCacheSize = builder.memoryCacheSize;
        this.fileCacheEnable = builder.fileCacheEnable;
        this.fileCacheSize = builder.fileCacheSize;
        this.fileCachePath = builder.fileCachePath;
        this.cacheExecutor = builder.cacheExecutor;
        this.fileCachePrivatePath = builder.fileCachePrivatePath;
        this.needPrivatePathIds = builder.needPrivatePathIds;
    }

    /**
     * Any field whose setter is never called keeps its Java default, so an unset size is 0, an
     * unset switch is false and an unset path is null.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Handler handler;
        public boolean memoryCacheEnable;
        public int memoryCacheSize;
        public boolean fileCacheEnable;
        public int fileCacheSize;
        public String fileCachePath;
        public ThreadPoolExecutor cacheExecutor;
        public String fileCachePrivatePath;
        public String[] needPrivatePathIds;

        public Builder setHandler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Builder setMemoryCacheEnable(boolean memoryCacheEnable) {
            this.memoryCacheEnable = memoryCacheEnable;
            return this;
        }

        public Builder setMemoryCacheSize(int memoryCacheSize) {
            this.memoryCacheSize = memoryCacheSize;
            return this;
        }

        public Builder setFileCacheEnable(boolean fileCacheEnable) {
            this.fileCacheEnable = fileCacheEnable;
            return this;
        }

        public Builder setFileCacheSize(int fileCacheSize) {
            this.fileCacheSize = fileCacheSize;
            return this;
        }

        public Builder setFileCachePath(String fileCachePath) {
            this.fileCachePath = fileCachePath;
            return this;
        }

        public Builder setCacheExecutor(ThreadPoolExecutor cacheExecutor) {
            this.cacheExecutor = cacheExecutor;
            return this;
        }

        public Builder setFileCachePrivatePath(String fileCachePrivatePath) {
            this.fileCachePrivatePath = fileCachePrivatePath;
            return this;
        }

        public Builder setNeedPrivatePathIds(String[] needPrivatePathIds) {
            this.needPrivatePathIds = needPrivatePathIds;
            return this;
        }

        /**
         * If PatchProxy reports that a registered patch handles this call, the patch's result is
         * returned instead. Otherwise a new configuration is built from the builder's current
         * values, and the builder can still be reused for further builds.
         */
        public CacheConfiguration build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84775,
                    new Class[0], CacheConfiguration.class);
            if (result.isSupported) {
                return (CacheConfiguration) result.result;
            }
            return new CacheConfiguration(this);
        }
    }
}
