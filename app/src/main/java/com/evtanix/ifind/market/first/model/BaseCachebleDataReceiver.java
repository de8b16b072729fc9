/*
 * Loads a cached HQDataModel for this receiver and shows it only until live data arrives, then
 * saves the newest live data back to the cache. Each receiver builds a cache key from its index,
 * either at once or after a delayed lookup. A cache hit is posted to the receiver's Handler and
 * parsed only if no network result has come back yet. onDataReceive records the newest model,
 * parses it and marks the request as answered. saveCache writes that newest model under the same
 * key.
 */
package com.evtanix.ifind.market.first.model;

import android.os.Handler;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.common.cache.ctrl.CacheCtrl;
import com.evtanix.ifind.tool.common.cache.service.OnCacheFindListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public abstract class BaseCachebleDataReceiver implements HQNetWorkClinet.HQDataReceiver,OnCacheFindListener {

    private int index;
    private String cacheKey;
    private HQDataModel newestHQDataModel;
    
    @Override
    public void onCacheFind(String key, final Object data) {
        // A hit is taken only when its key equals this receiver's own key, so one shared listener
        // path can't feed another module's data.
        if (key != null && data != null && cacheKey != null && key.equals(cacheKey)) {
            synchronized (this) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the Handler thread when the post runs, not when the hit
                        // arrives, so live data received in between wins over the cache.
                        if (newestHQDataModel == null && !isRequestDataBack && data instanceof HQDataModel) {
                            parseReceiveStruct(index, (HQDataModel) data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDataReceive(int mIndex, final HQDataModel data) {
        synchronized (this) {
            this.newestHQDataModel = data;
            // Parses with the index given at construction rather than the index passed in by the
            // caller.
            parseReceiveStruct(index, data);
            isRequestDataBack = true;
        }
    }

    public void clearNewDataModel() {
    }

    /**
     * 解析数据
     * @param modleIndex 模块索引
     * @param data 数据模类
     */
    public abstract void parseReceiveStruct(int modleIndex, HQDataModel data);

    public void saveCache() {
        if (cacheKey != null && newestHQDataModel != null) {
            // Stored with the current time as its timestamp; nothing is saved before the first
            // live result arrives.
            CacheCtrl.getInstance().setCache(cacheKey, this.newestHQDataModel,
                    System.currentTimeMillis(), 10000);
        }
    }

    public BaseCachebleDataReceiver() {
    }

    public BaseCachebleDataReceiver(int index) {
        this.index = index;
        // For example, a subclass named Demo built with index 2 gets the key "HQ_Demo_2".
        cacheKey = "HQ_" + getClass().getSimpleName() + "_" + index;
        if (cacheKey != null) {
            CacheCtrl.getInstance().findCache(cacheKey, this);
        }
        // The no-argument Handler binds to the Looper of the constructing thread, so these
        // constructors must run on a thread that has one.
        mHandler = new Handler();
    }
    
    public BaseCachebleDataReceiver(int index, String cacheKeyPrefix, boolean sIsCache) {
        this.index = index;
        // For example, prefix "quote" and index 1 give the key "quote_1".
        cacheKey = cacheKeyPrefix + "_" + index;
        // The lookup runs only when sIsCache is true, 300 ms later on the shared scheduled
        // executor.
        if (cacheKey != null && sIsCache) {
            //延迟300ms后查找缓存
            HexinThreadPool.getScheduledExecutor().schedule(new CacheRun(cacheKey, this),300, TimeUnit.MILLISECONDS);
        }
        mHandler = new Handler();
    }

    /**
     * Set once live data has been parsed; it blocks later cache hits from overwriting the screen.
     */
    protected boolean isRequestDataBack = false;
    private Handler mHandler;

    /**
     * Holds the listener weakly so a pending delayed lookup doesn't keep a discarded receiver
     * alive.
     */
    public static class CacheRun implements Runnable {
        private WeakReference<OnCacheFindListener> listenerWeakReference;
        private String cacheKey;

        public CacheRun(String cacheKey, OnCacheFindListener listener) {
            this.listenerWeakReference = new WeakReference<>(listener);
            this.cacheKey = cacheKey;
        }

        @Override
        public void run() {
            CacheCtrl.getInstance().findCache(cacheKey, listenerWeakReference.get());
        }
    }
}
