/*
 * Keeps an in-memory map of basic stock info for ETF tracking-index codes, reached through one
 * lazily built shared instance. saveStockInfo copies name, code and market from an
 * EtfTrackIndexDataModel into a new EQBasicStockInfo. getStockInfo, containsStock and isEtfStock
 * then read that map. Every public method first offers the call to the Robust patch hook and
 * returns the hook's result when it reports the call supported. The map is a plain HashMap with no
 * locking of its own.
 */
package com.evtanix.android.component.hangqing;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class EtfTracks {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * isEtfStock accepts these market values. A stored entry counts only when its mMarket equals
     * one of these strings exactly.
     */
    public static final String[] marketCodes = new String[]{
            "16", "32", "120", "UZXI"
    };

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile EtfTracks sInstance = null;

    @NonNull
    private Map<String, EQBasicStockInfo> stockInfoMap = new HashMap<>();

    private EtfTracks() {

    }

    public static EtfTracks getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 23012, new Class[0], EtfTracks.class);
        if (proxy.isSupported) {
            return (EtfTracks) proxy.result;
        }

        // Checked once without the lock as the fast path and again inside it, so two threads
        // racing on the first call still create only one instance.
        if (sInstance == null) {
            synchronized (EtfTracks.class) {
                if (sInstance == null) {
                    sInstance = new EtfTracks();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取etf所谓的股票信息，不能保证可靠
     */
    public EQBasicStockInfo getStockInfo(@NonNull String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 23014, new Class[]{String.class}, EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }

        // A code that was never saved yields null, so callers must check the result before use.
        if (containsStock(stockCode)) {
            return stockInfoMap.get(stockCode);
        }
        return null;
    }

    /**
     * 判断是否包含该stockCode
     */
    public boolean containsStock(@NonNull String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 23015, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        return stockInfoMap.containsKey(stockCode);
    }

    /**
     * 判断是否存在etf代码
     */
    public boolean isEtfStock(@NonNull String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 23016, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        for (String marketCode : marketCodes) {
            if (stockInfoMap.containsKey(stockCode)) {
                EQBasicStockInfo info = stockInfoMap.get(stockCode);
                if (TextUtils.equals(info.mMarket, marketCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 存储etf股票信息
     */
    public void saveStockInfo(@NonNull String stockCode, @NonNull EtfTrackIndexDataModel dataModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode, dataModel}, this, changeQuickRedirect, false, 23013, new Class[]{String.class, EtfTrackIndexDataModel.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        // The map key is the stockCode argument, not dataModel.stockCode, so lookups must use the
        // code the caller saved under. A second save for the same key replaces the earlier entry.
        EQBasicStockInfo info = new EQBasicStockInfo();
        info.mStockName = dataModel.name;
        info.mStockCode = dataModel.stockCode;
        info.mMarket = dataModel.market;
        stockInfoMap.put(stockCode, info);
    }
}
