/*
 * Caches buy/sell point lists per point type and stock code, along with two date strings that
 * describe the cached data. The map is a ConcurrentHashMap. Readers get copies, so a returned list
 * never aliases a cached one. Changing the history sync time to a different value clears every
 * entry, so callers should set it before caching points fetched under that sync. Most methods
 * first offer the call to PatchProxy, and they use a patch's result when it reports isSupported.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints;

import android.text.TextUtils;

import com.evtanix.android.weituo.model.KBSPointModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.landevex.utils.DataSizeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HistoryKlineBsPointDataModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String bsDataLastDate = null;
    private String historyLastSyncTime;
    private final Map<String, List<KBSPointModel>> bsPointCache = new ConcurrentHashMap<>();

    /**
     * Joins the type and the stock code with an underscore: type 3 and code 000001 give
     * "3_000001". A null stock gives an empty key, which every caller treats as "do nothing". The
     * market is not part of the key, so two stocks with the same code share one entry.
     */
    private String buildCacheKey(int type, EQBasicStockInfo requestStockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(type), requestStockInfo}, this, changeQuickRedirect, false, 14626, new Class[]{Integer.TYPE, EQBasicStockInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (requestStockInfo != null) {
            return type + "_" + requestStockInfo.getStockCode();
        }
        return "";
    }

    public boolean hasCache(int type, EQBasicStockInfo requestStockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(type), requestStockInfo}, this, changeQuickRedirect, false, 14625, new Class[]{Integer.TYPE, EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String cacheKey = buildCacheKey(type, requestStockInfo);
        // False for a null stock. A key can be present even if its list is empty, because
        // cacheBsPoints only writes non-empty lists.
        return !TextUtils.isEmpty(cacheKey) && this.bsPointCache.containsKey(cacheKey);
    }

    public String getBsDataLastDate() {
        return this.bsDataLastDate;
    }

    public String getHistoryLastSyncTime() {
        return this.historyLastSyncTime;
    }

    public List<KBSPointModel> getCachedBsPoints(int type, EQBasicStockInfo requestStockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(type), requestStockInfo}, this, changeQuickRedirect, false, 14623, new Class[]{Integer.TYPE, EQBasicStockInfo.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Always returns a new list and never null, so callers can change it freely. A missing
        // key, a null stock or an empty stored list all give an empty list.
        String cacheKey = buildCacheKey(type, requestStockInfo);
        if (!TextUtils.isEmpty(cacheKey)) {
            // The lookup runs on a snapshot of the map, and the returned list is a second copy of
            // the stored one.
            Map<String, List<KBSPointModel>> bsPointsCacheCopy = new HashMap<>(this.bsPointCache);
            List<KBSPointModel> klineBsPointModelList = bsPointsCacheCopy.get(cacheKey);
            if (klineBsPointModelList != null && DataSizeUtils.sizeOfList(klineBsPointModelList) > 0) {
                return new ArrayList<>(klineBsPointModelList);
            }
        }
        return new ArrayList<>();
    }

    public void setBsDataLastDate(String bsDataLastDate) {
        this.bsDataLastDate = bsDataLastDate;
    }

    public void setHistoryLastSyncTime(String historyLastSyncTime) {
        if (PatchProxy.proxy(new Object[]{historyLastSyncTime}, this, changeQuickRedirect, false, 14627, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.equals treats two nulls as equal. Going from "t1" to "t2", or from null to
        // "t1", clears the cache; setting "t1" again keeps it.
        if (!TextUtils.equals(historyLastSyncTime, this.historyLastSyncTime)) {
            this.bsPointCache.clear();
        }
        this.historyLastSyncTime = historyLastSyncTime;
    }

    public void cacheBsPoints(int type, EQBasicStockInfo requestStockInfo, List<KBSPointModel> updateKbsPointModelList) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), requestStockInfo, updateKbsPointModelList}, this, changeQuickRedirect, false, 14624, new Class[]{Integer.TYPE, EQBasicStockInfo.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or zero-size update leaves any existing entry untouched, so this method cannot
        // be used to erase a stock's points.
        String cacheKey = buildCacheKey(type, requestStockInfo);
        if (!TextUtils.isEmpty(cacheKey) && DataSizeUtils.sizeOfList(updateKbsPointModelList) > 0) {
            List<KBSPointModel> bsPointCache = this.bsPointCache.get(cacheKey);
            if (bsPointCache == null) {
                bsPointCache = new ArrayList<>();
            }
            // The stored list is refilled in place rather than appended to, so after the call the
            // entry holds exactly the update's items.
            bsPointCache.clear();
            bsPointCache.addAll(updateKbsPointModelList);
            this.bsPointCache.put(cacheKey, bsPointCache);
        }
    }
}
