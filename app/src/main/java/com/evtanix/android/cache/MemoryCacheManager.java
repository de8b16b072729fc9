/*
 * Holds one strategy-data value in a static field with a plain getter and setter, separate from
 * the copy kept inside ConfigCacheFileManager; it starts null and access is not synchronised.
 */
package com.evtanix.android.cache;

import com.evtanix.retrofit.bean.tradingopportunity.StrategyData;
import com.evtanix.retrofit.bean.tradingopportunity.VersionData;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * @Descripotion ：配置类信息内存缓存
 */
public class MemoryCacheManager {

    private static VersionData<List<StrategyData>> strategyData;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static VersionData<List<StrategyData>> getStrategyDataCache() {
        return strategyData;
    }

    public static void setStrategyDataCache( VersionData<List<StrategyData>> strategyDataCache) {
        strategyData = strategyDataCache;
    }



}
