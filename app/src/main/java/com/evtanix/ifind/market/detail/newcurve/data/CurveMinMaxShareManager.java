/*
 * Keeps one shared store of min/max ranges for the curve views, split by orientation (vertical and
 * land) and by source: the bid graph and the fenshi graph. Setting a bid range calls every
 * registered OnMinMaxUpdateListener when isTagChanged finds that it differs from the fenshi range
 * of the same orientation, while setting a fenshi range stores it silently. The merge methods
 * widen a caller's range so it also covers the stored bid range. notifyRefresh pushes the fenshi
 * range to the single NotifyBidRefreshDraw target. Most methods first offer the call to PatchProxy
 * and skip their own body when the result reports isSupported.
 */
package com.evtanix.ifind.market.detail.newcurve.data;

import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveObjRobustExcept;
import com.evtanix.ifind.market.detail.newcurve.listener.NotifyBidRefreshDraw;
import com.evtanix.ifind.market.detail.newcurve.listener.OnMinMaxUpdateListener;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CurveMinMaxShareManager {
    /**
     * Hook passed to each PatchProxy.proxy call in this class; a method runs its own body only
     * when that call's result has isSupported false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // vertical 代表竖屏，land代表横屏
    private CurveObj.TagMaxMin verticalBidTag = null; // 挂单最大最小值
    private CurveObj.TagMaxMin verticalFenshiTag = null; // 分时最大最小值

    private CurveObj.TagMaxMin landBidTag = null; // 挂单最大最小值
    private CurveObj.TagMaxMin landFenshiTag = null; // 分时最大最小值

    /**
     * Created lazily by addListener as a synchronized list, so it is null until the first listener
     * is added; notifyListeners and removeListener test for that.
     */
    private List<OnMinMaxUpdateListener> listeners = null;

    /**
     * Single drawing target: setBidRefreshDraw replaces any earlier one, and notifyRefresh does
     * nothing while this is null.
     */
    private NotifyBidRefreshDraw notifyRefreshDraw = null;

    /**
     * Returns the holder's instance, which the JVM creates once, on first access to
     * SingletonHolder; class initialization keeps two threads from each building one.
     */
    public static CurveMinMaxShareManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 74779, new Class[0], CurveMinMaxShareManager.class);
        if (result.isSupported) {
            return (CurveMinMaxShareManager) result.result;
        }
        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static CurveMinMaxShareManager instance = new CurveMinMaxShareManager();

        private SingletonHolder() {}
    }

    /**
     * Returns false only when both ranges of the chosen orientation exist, none of their four
     * values is flagged by isInvalidNumber, and max and min match exactly. A missing range or any
     * invalid value counts as changed. For example, bid 10/5 against fenshi 10/5 gives false,
     * while bid 12/5 against the same fenshi gives true.
     */
    private boolean isTagChanged(boolean isLand) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isLand ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 74794, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CurveObj.TagMaxMin bidTag = isLand ? this.landBidTag : this.verticalBidTag;
        CurveObj.TagMaxMin fenshiTag = isLand ? this.landFenshiTag : this.verticalFenshiTag;
        if (!(bidTag == null || fenshiTag == null)) {
            double bidMax = bidTag.getMax();
            double bidMin = bidTag.getMin();
            double fenshiMax = fenshiTag.getMax();
            double fenshiMin = fenshiTag.getMin();
            if (!CurveObjRobustExcept.isInvalidNumber(bidMax) && !CurveObjRobustExcept.isInvalidNumber(bidMin) && !CurveObjRobustExcept.isInvalidNumber(fenshiMax) && !CurveObjRobustExcept.isInvalidNumber(fenshiMin) && bidMax == fenshiMax && bidMin == fenshiMin) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls each listener synchronously on the caller's thread while holding the list's lock,
     * which a Collections.synchronizedList needs during iteration; a callback must not add or
     * remove listeners, because the list is being iterated.
     */
    private void notifyListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.listeners != null) {
            synchronized (this.listeners) {
                for (OnMinMaxUpdateListener onMinMaxUpdateListener : this.listeners) {
                    onMinMaxUpdateListener.onMinMaxUpdated();
                }
            }
        }
    }

    public void addListener(OnMinMaxUpdateListener onMinMaxUpdateListener) {
        if (PatchProxy.proxy(new Object[]{onMinMaxUpdateListener}, this, changeQuickRedirect, false, 74780, new Class[]{OnMinMaxUpdateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.listeners == null) {
            this.listeners = Collections.synchronizedList(new ArrayList<>());
        }
        // Duplicates, judged by equals, are ignored, so each listener is called once per
        // notification.
        if (!this.listeners.contains(onMinMaxUpdateListener)) {
            this.listeners.add(onMinMaxUpdateListener);
        }
    }

    /**
     * Same as clearLand(true): an existing fenshi range is kept and listeners are notified.
     */
    public void clearLand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74789, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearLand(true);
    }

    /**
     * Always drops the land bid range. If a land fenshi range exists and needRefresh is true, that
     * range is kept and listeners are told; otherwise the fenshi range is dropped too and no one
     * is told. So clearLand(false) empties both ranges silently, and clearLand(true) with no
     * fenshi range also notifies no one.
     */
    public void clearLand(boolean needRefresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(needRefresh ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 74790, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.landBidTag = null;
        if (this.landFenshiTag != null && needRefresh) {
            notifyListeners();
        } else {
            this.landFenshiTag = null;
        }
    }

    public void clearVertical() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearVertical(true);
    }

    /**
     * Vertical counterpart of clearLand(boolean): the bid range is always dropped, and the fenshi
     * range survives, with listeners notified, only when it exists and needRefresh is true.
     */
    public void clearVertical(boolean needRefresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(needRefresh ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 74787, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.verticalBidTag = null;
        if (this.verticalFenshiTag != null && needRefresh) {
            notifyListeners();
        } else {
            this.verticalFenshiTag = null;
        }
    }

    public CurveObj.TagMaxMin getLandFenshiTag() {
        return this.landFenshiTag;
    }

    public CurveObj.TagMaxMin getVerticalFenshiTag() {
        return this.verticalFenshiTag;
    }

    /**
     * Returns a range covering both the stored land bid range and the given one, with the middle
     * value set to their average. When there is no usable bid range, the argument comes back
     * unchanged, possibly null; when the argument is null or invalid, the stored bid instance
     * itself comes back. Example: bid max 10, min 4 with argument max 12, min 6 gives max 12, min
     * 4, middle 8.
     */
    public CurveObj.TagMaxMin mergeLandTag(CurveObj.TagMaxMin tagMaxMin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tagMaxMin}, this, changeQuickRedirect, false, 74793, new Class[]{CurveObj.TagMaxMin.class}, CurveObj.TagMaxMin.class);
        if (result.isSupported) {
            return (CurveObj.TagMaxMin) result.result;
        } else if (this.landBidTag == null) {
            return tagMaxMin;
        } else {
            double bidMax = this.landBidTag.getMax();
            double bidMin = this.landBidTag.getMin();
            if (CurveObjRobustExcept.isInvalidNumber(bidMax) || CurveObjRobustExcept.isInvalidNumber(bidMin)) {
                return tagMaxMin;
            }
            if (tagMaxMin == null) {
                return this.landBidTag;
            }
            double max = tagMaxMin.getMax();
            double min = tagMaxMin.getMin();
            if (CurveObjRobustExcept.isInvalidNumber(max) || CurveObjRobustExcept.isInvalidNumber(min)) {
                return this.landBidTag;
            }
            ArrayList arrayList = new ArrayList();
            arrayList.add(Double.valueOf(bidMax));
            arrayList.add(Double.valueOf(bidMin));
            arrayList.add(Double.valueOf(max));
            arrayList.add(Double.valueOf(min));
            double maxValue = ((Double) Collections.max(arrayList)).doubleValue();
            double minValue = ((Double) Collections.min(arrayList)).doubleValue();
            return new CurveObj.TagMaxMin(maxValue, minValue, (maxValue + minValue) / 2.0d);
        }
    }

    /**
     * Vertical counterpart of mergeLandTag, with the same fallbacks: a missing or invalid vertical
     * bid range returns the argument, and a null or invalid argument returns the stored vertical
     * bid instance.
     */
    public CurveObj.TagMaxMin mergeVerticalTag(CurveObj.TagMaxMin tagMaxMin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tagMaxMin}, this, changeQuickRedirect, false, 74792, new Class[]{CurveObj.TagMaxMin.class}, CurveObj.TagMaxMin.class);
        if (result.isSupported) {
            return (CurveObj.TagMaxMin) result.result;
        } else if (this.verticalBidTag == null) {
            return tagMaxMin;
        } else {
            double bidMax = this.verticalBidTag.getMax();
            double bidMin = this.verticalBidTag.getMin();
            if (CurveObjRobustExcept.isInvalidNumber(bidMax) || CurveObjRobustExcept.isInvalidNumber(bidMin)) {
                return tagMaxMin;
            }
            if (tagMaxMin == null) {
                return this.verticalBidTag;
            }
            double max = tagMaxMin.getMax();
            double min = tagMaxMin.getMin();
            if (CurveObjRobustExcept.isInvalidNumber(max) || CurveObjRobustExcept.isInvalidNumber(min)) {
                return this.verticalBidTag;
            }
            ArrayList arrayList = new ArrayList();
            arrayList.add(Double.valueOf(bidMax));
            arrayList.add(Double.valueOf(bidMin));
            arrayList.add(Double.valueOf(max));
            arrayList.add(Double.valueOf(min));
            double maxValue = ((Double) Collections.max(arrayList)).doubleValue();
            double minValue = ((Double) Collections.min(arrayList)).doubleValue();
            return new CurveObj.TagMaxMin(maxValue, minValue, (maxValue + minValue) / 2.0d);
        }
    }

    /**
     * Sends the copy() of the requested orientation's fenshi range to the draw target; nothing
     * happens when there is no target or when that range is null.
     */
    public void notifyRefresh(boolean isLand) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLand ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 74784, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.notifyRefreshDraw != null) {
            if (isLand && this.landFenshiTag != null) {
                this.notifyRefreshDraw.onBidRefresh(this.landFenshiTag.copy());
            }
            if (!isLand && this.verticalFenshiTag != null) {
                this.notifyRefreshDraw.onBidRefresh(this.verticalFenshiTag.copy());
            }
        }
    }

    /**
     * Clears the target only if it is the very instance passed (reference comparison), so removing
     * an older drawer does not detach one set later.
     */
    public void removeBidRefreshDraw(NotifyBidRefreshDraw notifyBidRefreshDraw) {
        if (PatchProxy.proxy(new Object[]{notifyBidRefreshDraw}, this, changeQuickRedirect, false, 74782, new Class[]{NotifyBidRefreshDraw.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("CurveCtrl", "removeNotifyBidRefreshDraw()," + notifyBidRefreshDraw);
        if (this.notifyRefreshDraw == notifyBidRefreshDraw) {
            this.notifyRefreshDraw = null;
        }
    }

    /**
     * Removing a listener that was never added, or removing before any listener was added, does
     * nothing.
     */
    public void removeListener(OnMinMaxUpdateListener onMinMaxUpdateListener) {
        if (PatchProxy.proxy(new Object[]{onMinMaxUpdateListener}, this, changeQuickRedirect, false, 74791, new Class[]{OnMinMaxUpdateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.listeners != null && this.listeners.contains(onMinMaxUpdateListener)) {
            this.listeners.remove(onMinMaxUpdateListener);
        }
    }

    /**
     * A null is ignored once a land bid range is stored, so only clearLand can remove it. After
     * storing, listeners are told whenever isTagChanged(true) reports a difference from the land
     * fenshi range, which includes every call made while no fenshi range is stored.
     */
    public void setLandBidTag(CurveObj.TagMaxMin tagMaxMin) {
        if (PatchProxy.proxy(new Object[]{tagMaxMin}, this, changeQuickRedirect, false, 74786, new Class[]{CurveObj.TagMaxMin.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.landBidTag != null && tagMaxMin == null) {
            return;
        }
        this.landBidTag = tagMaxMin;
        if (isTagChanged(true)) {
            notifyListeners();
        }
    }

    /**
     * Stores without notifying; listeners learn of fenshi changes only through later bid updates
     * or clearLand.
     */
    public void setLandFenshiTag(CurveObj.TagMaxMin tagMaxMin) {
        this.landFenshiTag = tagMaxMin;
    }

    /**
     * Logs the new target and replaces any earlier one, so only one drawer receives onBidRefresh
     * at a time.
     */
    public void setBidRefreshDraw(NotifyBidRefreshDraw notifyBidRefreshDraw) {
        if (PatchProxy.proxy(new Object[]{notifyBidRefreshDraw}, this, changeQuickRedirect, false, 74781, new Class[]{NotifyBidRefreshDraw.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("CurveCtrl", "setNotifyBidRefreshDraw()," + notifyBidRefreshDraw);
        this.notifyRefreshDraw = notifyBidRefreshDraw;
    }

    /**
     * Same rules as setLandBidTag, applied to the vertical ranges.
     */
    public void setVerticalBidTag(CurveObj.TagMaxMin tagMaxMin) {
        if (PatchProxy.proxy(new Object[]{tagMaxMin}, this, changeQuickRedirect, false, 74785, new Class[]{CurveObj.TagMaxMin.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.verticalBidTag != null && tagMaxMin == null) {
            return;
        }
        this.verticalBidTag = tagMaxMin;
        if (isTagChanged(false)) {
            notifyListeners();
        }
    }

    public void setVerticalFenshiTag(CurveObj.TagMaxMin tagMaxMin) {
        this.verticalFenshiTag = tagMaxMin;
    }
}
