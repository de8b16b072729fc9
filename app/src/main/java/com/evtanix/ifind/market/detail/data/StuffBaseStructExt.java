/*
 * Wraps a market data struct so the receiver can tell cached from network data, reach the cached
 * curve, and store data through the cache callback that came with it.
 */
package com.evtanix.ifind.market.detail.data;

import com.evtanix.ifind.market.detail.model.cache.CacheModel;
import com.evtanix.ifind.market.detail.model.cache.MobileDataCache;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;

public class StuffBaseStructExt extends StuffBaseStruct {

    /**
     * 若为缓存数据，存储读取的数据
     */
    public StuffCurveStruct cacheStruct;
    /**
     * 是否需要缓存
     */
    public boolean isNeedCache = true;
    /**
     * 是否为缓存数据
     */
    public boolean isCache;
    /**
     * 原始结构体
     */
    public StuffBaseStruct stuffBaseStruct;
    /**
     * 读取缓存回调
     */
    public MobileDataCache.MDCCallbackHandleInterface<CacheModel> readCacheCallback;

    /**
     * 初始化
     * @param isCache 是否为缓存数据
     * @param stuffBaseStruct 原始数据
     * @param readCallback 回调
     */
    public StuffBaseStructExt(boolean isCache, StuffBaseStruct stuffBaseStruct, MobileDataCache.MDCCallbackHandleInterface<CacheModel> readCallback) {
        // isNeedCache is not set here and starts true; cacheStruct stays null unless the sender
        // fills it.
        this.isCache = isCache;
        this.stuffBaseStruct = stuffBaseStruct;
        this.readCacheCallback = readCallback;
    }
}
