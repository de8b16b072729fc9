/*
 * Receives TCP data for one request and can show a cached copy first. When enabled, a cache lookup
 * runs 300 ms after construction, and any hit is posted through the handler but only shown if no
 * server response has arrived yet. A server response is dispatched, remembered and written back to
 * CacheCtrl under the key built from the vm and request ids.
 */
package com.evtanix.android.ui.frameworkjson.handler;

import android.os.Handler;

import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.common.cache.ctrl.CacheCtrl;
import com.evtanix.ifind.tool.common.cache.service.OnCacheFindListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 带cache的数据接收器
 *
 */

public class CacheableTcpDataReceiver extends TcpNetDataHandler implements OnCacheFindListener {

    private String index;
    private String cacheKey;
    protected boolean received = false;// cache 不算获取数据，只有后台返回才算
    private Object cachedData;


    public
    CacheableTcpDataReceiver(String requestId, String vm, boolean useCache) {
        super();
        this.index = requestId;
        this.cacheKey = vm + "_" + requestId;
        if (cacheKey != null && useCache) {
            // The key joins vm and requestId with an underscore, e.g. vm "a" and id "5" give
            // "a_5"; the lookup runs later on the shared scheduler.
            HexinThreadPool.getScheduler().schedule(new CacheRun(cacheKey, this), 300, TimeUnit.MILLISECONDS);
        }
        // The no-argument Handler binds to the constructing thread's Looper, so cached results are
        // dispatched on that thread; constructing on a thread without a Looper throws.
        handler = new Handler();
    }

    @Override
    public void dispatchStruct(Object struct) {
        super.dispatchStruct(struct);
    }

    public void saveToCache() {
        if (cacheKey != null && cachedData != null) {
            CacheCtrl.getInstance().setCache(cacheKey, cachedData, System.currentTimeMillis(), 10000);
        }
    }

    @Override
    public void onCacheFind(String id, final Object o) {
        if (id != null && o != null && cacheKey != null && id.equals(cacheKey)) {
            synchronized (this) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Checked when the post runs, not when the cache hit arrives, so a server
                        // response landing in between wins and the cached copy is dropped.
                        if (cachedData == null && !received)
                            dispatchStruct(o);
                    }
                });
            }
        }
    }

    @Override
    public void onRequestFinish(String id, Object o, int resultCode) {
        synchronized (this) {
            dispatchStruct(o);
            cachedData = o;
            // Only a server response fills cachedData, so saveToCache does nothing until this
            // point.
            saveToCache();
            received = true;
        }
    }


    public static class CacheRun implements Runnable {
        private String key;
        /**
         * Weak so that a pending lookup does not keep a discarded receiver alive; get() may then
         * return null.
         */
        private WeakReference<OnCacheFindListener> listenerRef;

        public CacheRun(String key, OnCacheFindListener listener) {
            super();
            this.listenerRef = new WeakReference<>(listener);
            this.key = key;
        }

        @Override
        public void run() {
            CacheCtrl.getInstance().findCache(key, listenerRef.get());
        }
    }

}
