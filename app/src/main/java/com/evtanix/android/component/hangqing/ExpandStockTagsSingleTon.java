/*
 * Holds the expand tags of one current stock and pushes them to at most one observer per stock,
 * keyed by market plus code. updateStockTags posts the new stock and flag list through
 * GlobalHandler. When that task runs, updateStockAndNotify replaces the current state and calls
 * the observer registered for that stock. registerObserver also replays the stored flags at once
 * when the registering stock is the current one, so an observer added late still receives them.
 * The instance is built in a nested holder class the first time it is used.
 */
package com.evtanix.android.component.hangqing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扩展支持的股票标签信息
 */
public final class ExpandStockTagsSingleTon {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Loading this holder class builds INSTANCE once, on the first getInstance call.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final ExpandStockTagsSingleTon INSTANCE = new ExpandStockTagsSingleTon();

        private SingletonHolder() {
        }
    }
    /**
     * Keyed by mMarket concatenated with mStockCode, so market "M" with code "C" gives "MC".
     * Registering again for the same stock replaces the earlier observer.
     */
    private Map<String, IStockExpandTypeObserver> observers = new HashMap<>();
    @Nullable
    private EQBasicStockInfo currentStock;
    @Nullable
    private List<String> expandFlags;
    public interface IStockExpandTypeObserver {
        /**
         * 通知当前股票的扩展标签信息
         * @param stockInfo 当前股票的基本信息
         * @param flags 股票支持的扩展标签信息
         */
        void notifyExpandStockFlag(@Nullable EQBasicStockInfo stockInfo, @Nullable List<String> flags);
    }

    public static ExpandStockTagsSingleTon getInstance(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 23017, new Class[0], ExpandStockTagsSingleTon.class);
        if (proxy.isSupported) {
            return (ExpandStockTagsSingleTon) proxy.result;
        }
        return ExpandStockTagsSingleTon.SingletonHolder.INSTANCE;
    }

    public void registerObserver(@Nullable EQBasicStockInfo stockInfo, @NonNull IStockExpandTypeObserver stockTagsObserver) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfo, stockTagsObserver}, this, changeQuickRedirect, false, 23018, new Class[]{EQBasicStockInfo.class, IStockExpandTypeObserver.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        if (stockInfo != null) {
            observers.put(stockInfo.mMarket + stockInfo.mStockCode, stockTagsObserver);
            // Replays only when this stock is the current one and a non-null flag list is stored,
            // so an observer registered after the update still gets the tags.
            if (stockInfo.isSameStockInfo(currentStock) && expandFlags != null) {
                notifyObserver(stockInfo);
            }
        }
    }

    private void notifyObserver(@NonNull EQBasicStockInfo stockInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 23019, new Class[]{EQBasicStockInfo.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        IStockExpandTypeObserver observer = observers.get(stockInfo.mMarket + stockInfo.mStockCode);
        if (observer != null) {
            observer.notifyExpandStockFlag(stockInfo, expandFlags);
        }
    }

    public void unregisterObserver(@Nullable EQBasicStockInfo stockInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 23020, new Class[]{EQBasicStockInfo.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        if (stockInfo != null) {
            observers.remove(stockInfo.mMarket + stockInfo.mStockCode);
        }
    }

    public void updateStockTags(@Nullable EQBasicStockInfo stockInfo, @Nullable List<String> mExpandStockFlagList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfo, mExpandStockFlagList}, this, changeQuickRedirect, false, 23021, new Class[]{EQBasicStockInfo.class, List.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        // The work is deferred through GlobalHandler.post, so the fields change and observers run
        // when the posted task runs, not before this method returns.
        GlobalHandler.post(()-> updateStockAndNotify(stockInfo, mExpandStockFlagList));
    }

    private void updateStockAndNotify(EQBasicStockInfo stockInfo, List flagList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfo, flagList}, this, changeQuickRedirect, false, 23022, new Class[]{EQBasicStockInfo.class, List.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        // Both fields are overwritten even when stockInfo is null, which clears the current stock
        // for later registerObserver calls.
        currentStock = stockInfo;
        expandFlags = flagList;
        if (currentStock != null && observers.get(currentStock.mMarket + currentStock.mStockCode) != null) {
            notifyObserver(currentStock);
        }
    }

    private ExpandStockTagsSingleTon(){
    }

}
