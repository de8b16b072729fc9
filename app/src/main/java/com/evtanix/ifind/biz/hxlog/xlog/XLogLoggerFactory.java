/*
 * Creates and caches one XLogNamedLoggerAdapter per logger name for the middleware logging
 * framework and keeps a shared level applied to them. An adapter gets an XLogWriteLogger for file
 * output only if HxLogan reports the file log ready, either when the adapter is first requested or
 * during a later setLevel call. getLoggerNames and getAdapters return copied lists, so callers can
 * iterate them without touching the cache.
 */
package com.evtanix.ifind.biz.hxlog.xlog;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.middleware.logger.ILoggerFactory;
import com.zenvivo.android.middleware.logger.Logger;
import com.zenvivo.android.middleware.logger.event.Level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class XLogLoggerFactory implements ILoggerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by logger name; each name maps to a single adapter for the life of the factory.
     */
    private Map<String, XLogNamedLoggerAdapter> adapters;
    /**
     * Applied to adapters that getLogger creates later, even when setLevel could not update the
     * existing ones.
     */
    private Level level;

    public XLogLoggerFactory(@NonNull Level level) {
        this.adapters = new ConcurrentHashMap<>();
        this.level = level;
    }

    @Override
    public synchronized void setLevel(@NonNull Level level) {
        if(PatchProxy.proxy(new Object[]{level}, this, changeQuickRedirect, false, 62073, new Class[]{Level.class}, Void.TYPE).isSupported) {
            return;
        }

        this.level = level;
        // If the file log is not ready, existing adapters keep their old level and file sink, and
        // only the stored level changes. On each pass while ready, every adapter's file sink is
        // replaced with a new XLogWriteLogger for its name.
        if (adapters != null && adapters.size() > 0) {
            for (XLogNamedLoggerAdapter adapter : adapters.values()) {
                // 文件日志就绪后才更新各适配器
                if (HxLogan.isLoggerReady()) {
                    adapter.setFileAbleLogger(new XLogWriteLogger(adapter.getName()));
                    adapter.setLevel(level);
                }
            }
        }
    }

    @Override
    public synchronized Logger getLogger(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 62072, new Class[]{String.class}, Logger.class);
        if(result.isSupported) {
            return (Logger) result.result;
        }

        // The lookup and insert happen under the lock, so two threads asking for the same name get
        // the same adapter. An adapter created before the file log is ready keeps a null file sink
        // until setLevel runs while the log is ready.
        XLogNamedLoggerAdapter simpleLogger = adapters.get(name);
        if (simpleLogger == null) {
            simpleLogger = new XLogNamedLoggerAdapter(name);
            simpleLogger.setFileAbleLogger(HxLogan.isLoggerReady() ? new XLogWriteLogger(name) : null);
            simpleLogger.setLevel(level);
            adapters.put(name, simpleLogger);
        }
        return simpleLogger;
    }

    public Level getLevel() {
        return level;
    }

    public List<String> getLoggerNames() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62074, new Class[0], List.class);
        if(result.isSupported) {
            return (List<String>) result.result;
        }

        return new ArrayList<>(adapters.keySet());
    }

    public List<XLogNamedLoggerAdapter> getAdapters() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62075, new Class[0], List.class);
        if(result.isSupported) {
            return (List<XLogNamedLoggerAdapter>) result.result;
        }

        return new ArrayList<>(adapters.values());
    }

}
