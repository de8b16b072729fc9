/*
 * Process-wide store of per-stock price ranges for curve charts, split four ways by landscape or
 * vertical layout and by bid or FenShi source, each map keyed by market and stock code. Bid ranges
 * come in through the putXxxBid methods, which notify the registered listeners only when the
 * stored bid range differs from the FenShi range of the same layout. The mergeXxxRange methods
 * widen a FenShi range to also cover the stored bid range, so that both fit one axis. A separate
 * per-stock draw callback gets the stored FenShi range pushed to it by notifyDraw. Every method
 * first lets a Robust PatchProxy patch take over the call when one reports isSupported.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.view.listener.NotifyBidRefreshDraw;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnMinMaxUpdateListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurveMinMaxShareManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, CurveObj.TagMaxMin> landBidTags = new HashMap();
    private Map<String, CurveObj.TagMaxMin> landFenShiTags = new HashMap();
    /**
     * Stays null until the first addListener, so every reader checks for null before using it.
     */
    private List<OnMinMaxUpdateListener> listeners = null;
    /**
     * Holds one callback per stock key; registering again for the same stock replaces the earlier
     * one.
     */
    private Map<String, NotifyBidRefreshDraw> drawCallbacks = new HashMap();
    private Map<String, CurveObj.TagMaxMin> verticalBidTags = new HashMap();
    private Map<String, CurveObj.TagMaxMin> verticalFenShiTags = new HashMap();

    /**
     * The instance is built when this holder class is first initialized, which happens on the
     * first getInstance call that is not patched.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static CurveMinMaxShareManager instance = new CurveMinMaxShareManager();

        private SingletonHolder() {
        }
    }

    public static CurveMinMaxShareManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7088, new Class[0], CurveMinMaxShareManager.class);
        return proxy.isSupported ? (CurveMinMaxShareManager) proxy.result : SingletonHolder.instance;
    }

    /**
     * Duplicates are rejected through List.contains, so adding the same listener twice still gives
     * a single onMinMaxUpdated call per notification.
     */
    public void addListener(OnMinMaxUpdateListener onMinMaxUpdateListener) {
        if (PatchProxy.proxy(new Object[]{onMinMaxUpdateListener}, this, changeQuickRedirect, false, 7089, new Class[]{OnMinMaxUpdateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }
        if (this.listeners.contains(onMinMaxUpdateListener)) {
            return;
        }
        this.listeners.add(onMinMaxUpdateListener);
    }

    public void removeListener(OnMinMaxUpdateListener onMinMaxUpdateListener) {
        if (PatchProxy.proxy(new Object[]{onMinMaxUpdateListener}, this, changeQuickRedirect, false, 7102, new Class[]{OnMinMaxUpdateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        List<OnMinMaxUpdateListener> list = this.listeners;
        if (list != null) {
            list.remove(onMinMaxUpdateListener);
        }
    }

    private void notifyListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<OnMinMaxUpdateListener> list = this.listeners;
        if (list != null && list.size() > 0) {
            for (OnMinMaxUpdateListener onMinMaxUpdateListener : this.listeners) {
                onMinMaxUpdateListener.onMinMaxUpdated();
            }
        }
    }

    /**
     * Builds the key shared by all maps as market, underscore, stock code; for example market 17
     * and code 600000 give "17_600000".
     */
    private String stockKey(@NonNull EQBasicStockInfo stockInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 7106, new Class[]{EQBasicStockInfo.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : stockInfo.mMarket + "_" + stockInfo.mStockCode;
    }

    /**
     * Null arguments are ignored. The map stores landBidTag.copy() rather than the caller's
     * object. Listeners run unless isRangeChanged finds that the land FenShi range has exactly the
     * same max and min.
     */
    public void putLandBid(@Nullable EQBasicStockInfo stockInfo, @Nullable CurveObj.TagMaxMin landBidTag) {
        if (PatchProxy.proxy(new Object[]{stockInfo, landBidTag}, this, changeQuickRedirect, false, 7095, new Class[]{EQBasicStockInfo.class, CurveObj.TagMaxMin.class}, Void.TYPE).isSupported || stockInfo == null || landBidTag == null) {
            return;
        }
        this.landBidTags.put(stockKey(stockInfo), landBidTag.copy());
        if (!isRangeChanged(stockInfo, true)) {
            return;
        }
        notifyListeners();
    }

    public void putVerticalBid(@Nullable EQBasicStockInfo stockInfo, @Nullable CurveObj.TagMaxMin verticalBidTag) {
        if (PatchProxy.proxy(new Object[]{stockInfo, verticalBidTag}, this, changeQuickRedirect, false, 7094, new Class[]{EQBasicStockInfo.class, CurveObj.TagMaxMin.class}, Void.TYPE).isSupported || stockInfo == null || verticalBidTag == null) {
            return;
        }
        this.verticalBidTags.put(stockKey(stockInfo), verticalBidTag.copy());
        if (!isRangeChanged(stockInfo, false)) {
            return;
        }
        notifyListeners();
    }

    /**
     * FenShi entries store the passed object itself and never notify listeners. A null tag is
     * stored as a null value, which every later lookup treats like a missing entry.
     */
    public void putLandFenShi(@NonNull EQBasicStockInfo stockInfo, @Nullable CurveObj.TagMaxMin landFenShiTag) {
        if (PatchProxy.proxy(new Object[]{stockInfo, landFenShiTag}, this, changeQuickRedirect, false, 7097, new Class[]{EQBasicStockInfo.class, CurveObj.TagMaxMin.class}, Void.TYPE).isSupported) {
            return;
        }
        this.landFenShiTags.put(stockKey(stockInfo), landFenShiTag);
    }

    public void putVerticalFenShi(@NonNull EQBasicStockInfo stockInfo, @Nullable CurveObj.TagMaxMin verticalFenShiTag) {
        if (PatchProxy.proxy(new Object[]{stockInfo, verticalFenShiTag}, this, changeQuickRedirect, false, 7096, new Class[]{EQBasicStockInfo.class, CurveObj.TagMaxMin.class}, Void.TYPE).isSupported) {
            return;
        }
        this.verticalFenShiTags.put(stockKey(stockInfo), verticalFenShiTag);
    }

    /**
     * Returns the landscape FenShi range widened to also cover the stored land bid range. Without
     * stock info, without a bid entry, or when a bid bound is invalid, landFenShiTag comes back
     * unchanged; when the FenShi tag is null or invalid, the stored bid tag itself comes back.
     * Example: bid 12 to 10 and FenShi 11.5 to 9 give max 12, min 9 and middle 10.5, with the
     * change-percentage flag taken from the FenShi tag.
     */
    public CurveObj.TagMaxMin mergeLandRange(@Nullable EQBasicStockInfo stockInfo, @Nullable CurveObj.TagMaxMin landFenShiTag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfo, landFenShiTag}, this, changeQuickRedirect, false, 7104, new Class[]{EQBasicStockInfo.class, CurveObj.TagMaxMin.class}, CurveObj.TagMaxMin.class);
        if (proxy.isSupported) {
            return (CurveObj.TagMaxMin) proxy.result;
        }
        if (stockInfo == null) {
            return landFenShiTag;
        }
        CurveObj.TagMaxMin bidTag = this.landBidTags.get(stockKey(stockInfo));
        if (bidTag == null) {
            return landFenShiTag;
        }
        double maxValue = bidTag.getMaxValue();
        double minValue = bidTag.getMinValue();
        if (CurveObj.isInvalidValue(maxValue) || CurveObj.isInvalidValue(minValue)) {
            return landFenShiTag;
        }
        if (landFenShiTag == null) {
            return bidTag;
        }
        double maxValue2 = landFenShiTag.getMaxValue();
        double minValue2 = landFenShiTag.getMinValue();
        if (CurveObj.isInvalidValue(maxValue2) || CurveObj.isInvalidValue(minValue2)) {
            return bidTag;
        }
        // The overall max and min are taken over all four bounds rather than max-with-max and
        // min-with-min, so a tag whose max is below its min still ends up inside the result.
        ArrayList arrayList = new ArrayList();
        arrayList.add(Double.valueOf(maxValue));
        arrayList.add(Double.valueOf(minValue));
        arrayList.add(Double.valueOf(maxValue2));
        arrayList.add(Double.valueOf(minValue2));
        double doubleValue = ((Double) Collections.max(arrayList)).doubleValue();
        double doubleValue2 = ((Double) Collections.min(arrayList)).doubleValue();
        return new CurveObj.TagMaxMin(doubleValue, doubleValue2, (doubleValue + doubleValue2) / 2.0d, landFenShiTag.isChangePercentage());
    }

    /**
     * Same rules and fallbacks as mergeLandRange, applied to the vertical bid map and the vertical
     * FenShi tag.
     */
    public CurveObj.TagMaxMin mergeVerticalRange(@Nullable EQBasicStockInfo stockInfo, @Nullable CurveObj.TagMaxMin verticalFenShiTag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfo, verticalFenShiTag}, this, changeQuickRedirect, false, 7103, new Class[]{EQBasicStockInfo.class, CurveObj.TagMaxMin.class}, CurveObj.TagMaxMin.class);
        if (proxy.isSupported) {
            return (CurveObj.TagMaxMin) proxy.result;
        }
        if (stockInfo == null) {
            return verticalFenShiTag;
        }
        CurveObj.TagMaxMin bidTag = this.verticalBidTags.get(stockKey(stockInfo));
        if (bidTag == null) {
            return verticalFenShiTag;
        }
        double maxValue = bidTag.getMaxValue();
        double minValue = bidTag.getMinValue();
        if (CurveObj.isInvalidValue(maxValue) || CurveObj.isInvalidValue(minValue)) {
            return verticalFenShiTag;
        }
        if (verticalFenShiTag == null) {
            return bidTag;
        }
        double maxValue2 = verticalFenShiTag.getMaxValue();
        double minValue2 = verticalFenShiTag.getMinValue();
        if (CurveObj.isInvalidValue(maxValue2) || CurveObj.isInvalidValue(minValue2)) {
            return bidTag;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(Double.valueOf(maxValue));
        arrayList.add(Double.valueOf(minValue));
        arrayList.add(Double.valueOf(maxValue2));
        arrayList.add(Double.valueOf(minValue2));
        double doubleValue = ((Double) Collections.max(arrayList)).doubleValue();
        double doubleValue2 = ((Double) Collections.min(arrayList)).doubleValue();
        return new CurveObj.TagMaxMin(doubleValue, doubleValue2, (doubleValue + doubleValue2) / 2.0d, verticalFenShiTag.isChangePercentage());
    }

    /**
     * Reports false only when a bid and a FenShi tag both exist for the layout, all four bounds
     * are valid, and both max and min match with exact double equality. A missing tag or any
     * invalid bound counts as changed. Example: bid 10 to 12 against FenShi 10 to 12 gives false,
     * while 10 to 12.01 gives true.
     */
    private boolean isRangeChanged(@NonNull EQBasicStockInfo stockInfo, boolean isLand) {
        Object[] args = {stockInfo, new Byte(isLand ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class<?>[] paramTypes = new Class[2];
        paramTypes[0] = EQBasicStockInfo.class;
        Class booleanType = Boolean.TYPE;
        paramTypes[1] = booleanType;
        boolean changed = true;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 7105, paramTypes, booleanType);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        CurveObj.TagMaxMin bidTag = isLand ? this.landBidTags.get(stockKey(stockInfo)) : this.verticalBidTags.get(stockKey(stockInfo));
        CurveObj.TagMaxMin fenShiTag = isLand ? this.landFenShiTags.get(stockKey(stockInfo)) : this.verticalFenShiTags.get(stockKey(stockInfo));
        if (bidTag != null && fenShiTag != null) {
            double maxValue = bidTag.getMaxValue();
            double minValue = bidTag.getMinValue();
            double maxValue2 = fenShiTag.getMaxValue();
            double minValue2 = fenShiTag.getMinValue();
            if (!CurveObj.isInvalidValue(maxValue) && !CurveObj.isInvalidValue(minValue) && !CurveObj.isInvalidValue(maxValue2) && !CurveObj.isInvalidValue(minValue2)) {
                if (maxValue == maxValue2 && minValue == minValue2) {
                    changed = false;
                }
                return changed;
            }
            return true;
        }
        return true;
    }

    /**
     * Clears the bid ranges with refresh enabled, so listeners hear about it when a vertical bid
     * entry exists.
     */
    public void clearBid(@Nullable EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 7100, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        clearBidAndRefresh(stockInfo, true);
    }

    /**
     * The land bid entry is always removed. When a vertical bid entry exists and needRefresh is
     * true, that entry is kept and listeners are notified; otherwise it is removed, which does
     * nothing when it is absent. FenShi maps and draw callbacks are untouched.
     */
    public void clearBidAndRefresh(@Nullable EQBasicStockInfo stockInfo, boolean needRefresh) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Byte(needRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7101, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, Void.TYPE).isSupported || stockInfo == null) {
            return;
        }
        this.landBidTags.remove(stockKey(stockInfo));
        if (this.verticalBidTags.get(stockKey(stockInfo)) != null && needRefresh) {
            notifyListeners();
        } else {
            this.verticalBidTags.remove(stockKey(stockInfo));
        }
    }

    /**
     * Delegates with refresh enabled; the removal rules are those of clearFenShiAndRefresh.
     */
    public void clearFenShi(@Nullable EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 7099, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        clearFenShiAndRefresh(stockInfo, true);
    }

    /**
     * Always drops the landscape FenShi range. The vertical FenShi entry is kept and listeners are
     * notified when it exists and needRefresh is true; otherwise it is removed. Bid maps are
     * untouched.
     */
    public void clearFenShiAndRefresh(@Nullable EQBasicStockInfo stockInfo, boolean needRefresh) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Byte(needRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7098, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, Void.TYPE).isSupported || stockInfo == null) {
            return;
        }
        this.landFenShiTags.remove(stockKey(stockInfo));
        if (this.verticalFenShiTags.get(stockKey(stockInfo)) != null && needRefresh) {
            notifyListeners();
        } else {
            this.verticalFenShiTags.remove(stockKey(stockInfo));
        }
    }

    /**
     * Overwrites any callback already registered for the same market and code.
     */
    public void registerDraw(@NonNull EQBasicStockInfo stockInfo, @NonNull NotifyBidRefreshDraw notifyBidRefreshDraw) {
        if (PatchProxy.proxy(new Object[]{stockInfo, notifyBidRefreshDraw}, this, changeQuickRedirect, false, 7090, new Class[]{EQBasicStockInfo.class, NotifyBidRefreshDraw.class}, Void.TYPE).isSupported) {
            return;
        }
        this.drawCallbacks.put(stockKey(stockInfo), notifyBidRefreshDraw);
    }

    /**
     * A null stock is ignored.
     */
    public void unregisterDraw(@Nullable EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 7091, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo != null) {
            this.drawCallbacks.remove(stockKey(stockInfo));
        }
    }

    /**
     * Sends the stored FenShi tag for the requested layout, not a range merged with the bid range,
     * to this stock's draw callback. Nothing happens when no callback is registered or that layout
     * has no FenShi entry.
     */
    public void notifyDraw(@NonNull EQBasicStockInfo stockInfo, boolean isLand) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Byte(isLand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7093, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NotifyBidRefreshDraw notifyBidRefreshDraw = this.drawCallbacks.get(stockKey(stockInfo));
        CurveObj.TagMaxMin landTag = this.landFenShiTags.get(stockKey(stockInfo));
        CurveObj.TagMaxMin verticalTag = this.verticalFenShiTags.get(stockKey(stockInfo));
        if (notifyBidRefreshDraw != null) {
            if (isLand && landTag != null) {
                notifyBidRefreshDraw.notifyBidRefresh(landTag);
            } else if (!isLand && verticalTag != null) {
                notifyBidRefreshDraw.notifyBidRefresh(verticalTag);
            }
        }
    }
}
