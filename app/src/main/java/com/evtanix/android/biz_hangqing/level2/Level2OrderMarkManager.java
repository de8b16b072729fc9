/*
 * Singleton hub that caches the latest buy and sell marked-order lists and fans them out to views
 * registered under business keys. Construction registers the instance with WTOrderMarkDataManager,
 * which then calls onMarkChanged. That method copies the lists and posts one notification per
 * listener through GlobalHandler. Registering a view posts a null, null reset to every listener
 * and then asks the data manager to clear marks; unregistering drops the cache. sendPrices
 * forwards best prices to the data manager, and getStockInfo asks a registered view which stock it
 * shows.
 */
package com.evtanix.android.biz_hangqing.level2;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_hstrade.after_trade.order.bean.OrderInfo;
import com.evtanix.android.weituo.ordermark.WTOrderMarkDataManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Level2OrderMarkManager implements Level2MarkChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by the BusinessKey strings, so registering again under the same key replaces the
     * earlier listener; ConcurrentHashMap throws NullPointerException on a null key.
     */
    private final Map<String, Level2MarkChangeListener> listeners = new ConcurrentHashMap<>();

    /**
     * volatile so the double-checked lazy creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile Level2OrderMarkManager instance;

    /**
     * String constants used as keys of the listeners map; the private constructor throws, so this
     * holder is never instantiated.
     */
    public static final class BusinessKey {
        public static final String STOCK_MMDL_LEFT = "StockMMDLLeft";
        public static final String STOCK_MMDL_RIGHT = "StockMMDLRight";
        public static final String LEVEL2_MMDL_LEFT = "Level2MMDL_LEFT";
        public static final String LEVEL2_MMDL_RIGHT = "Level2MMDL_RIGHT";
        public static final String LEVEL2_QJBJ_QUEUE_LEFT = "Level2QjbjQueueLeft";
        public static final String LEVEL2_QJBJ_QUEUE_RIGHT = "Level2QjbjQueueRight";

        public static final String LEVEL2_QJBJ_QUEUE_DOUBLE = "Level2QjbjQueueDouble";

        private BusinessKey() {
            throw new IllegalStateException("the class cannot be instantiated!");
        }
    }

    /**
     * The outer null test skips the lock once the instance exists, and the inner test stops two
     * racing threads from each constructing one; a PatchProxy-supported result is returned instead
     * when present.
     */
    public static Level2OrderMarkManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4247, new Class[0], Level2OrderMarkManager.class);
        if (result.isSupported) {
            return (Level2OrderMarkManager) result.result;
        }
        if (instance == null) {
            synchronized (Level2OrderMarkManager.class) {
                if (instance == null) {
                    instance = new Level2OrderMarkManager();
                }
            }
        }
        return instance;
    }

    /**
     * The data-manager wiring happens here, so marks can arrive as soon as the singleton exists,
     * even before any listener registers.
     */
    private Level2OrderMarkManager() {
        WTOrderMarkDataManager.getInstance().setLevel2MarkListener(this);
    }

    /**
     * Copies of the last received lists; null means no data, either before the first update or
     * after clearCache.
     */
    private List<OrderInfo> buyList;

    private List<OrderInfo> sellList;

    /**
     * 注册监听器
     *
     * @param key       业务Key，见BusinessKey
     * @param listener  监听器
     */
    public void registerListener(String key, Level2MarkChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{key, listener}, this, changeQuickRedirect, false, 4248, new Class[]{String.class, Level2MarkChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener, or the feature being disabled for the current account, skips
        // registration silently, so such callers never get callbacks.
        if (listener == null) {
            return;
        }

        if (!Level2OrderMarkUtil.isEnabled()) {
            return;
        }

        // Recomputes the cached markEnabled flag that isMarkReady and isMarkDate read.
        Level2OrderMarkUtil.refreshEnabled();

        listeners.put(key, listener);

        // The new listener is already in the map, so it also gets the posted null, null reset;
        // clearMarks on the data manager runs after the posts are queued.
        clearAllListeners();

        WTOrderMarkDataManager.getInstance().clearMarks();

    }

    /**
     * 取消注册监听器
     *
     * @param key 业务Key
     */
    public synchronized void unregisterListener(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4249, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Dropping the cache means any listener notified before the next onMarkChanged gets null
        // lists, even while other listeners remain registered.
        listeners.remove(key);

        clearCache();
    }

    private void clearCache() {
        buyList = null;
        sellList = null;
    }

    /**
     * Posts rather than calling directly, so each onMarkChanged(null, null) runs later on the
     * GlobalHandler thread, after this method returns.
     */
    public synchronized void clearAllListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (Level2MarkChangeListener listener : listeners.values()) {
            if (listener == null) {
                continue;
            }
            GlobalHandler.post(() -> {
                if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 4256, new Class[]{Level2MarkChangeListener.class}, Void.TYPE).isSupported) {
                    return;
                }

                // 通知所有监听器标注数据变化
                listener.onMarkChanged(null, null);
            });
        }
    }

    @Override
    public synchronized void onMarkChanged(List<OrderInfo> buyList, List<OrderInfo> sellList) {
        if (PatchProxy.proxy(new Object[]{buyList, sellList}, this, changeQuickRedirect, false, 4251, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // With the setting off, the update is dropped and the previous cache stays as it is.
        if (!Level2OrderMarkUtil.isMarkSettingOn()) {
            return;
        }

        // Cleared first so a null argument leaves that side null instead of keeping the old list;
        // e.g. (list, null) stores a buy copy and sets sell to null.
        clearCache();

        // 更新标注数据缓存
        if (buyList != null) {
            // Copied so later changes to the caller's list do not change what listeners receive.
            this.buyList = new ArrayList<>(buyList);
        }

        if (sellList != null) {
            this.sellList = new ArrayList<>(sellList);
        }

        // 通知所有监听器标注数据变化
        notifyListeners();
    }

    public void sendPrices(String buyOnePrice, String sellOnePrice) {
        if (PatchProxy.proxy(new Object[]{buyOnePrice, sellOnePrice}, this, changeQuickRedirect, false, 4254, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        WTOrderMarkDataManager.getInstance().updatePrices(buyOnePrice, sellOnePrice);
    }

    @Override
    public synchronized EQBasicStockInfo getStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4253, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }

        // Only the first listener the iteration yields is consulted; ConcurrentHashMap has no
        // fixed order, so with several keys the answer depends on the map, and an empty map gives
        // null.
        for (Level2MarkChangeListener listener : listeners.values()) {
            if (listener == null) {
                return null;
            }
            return listener.getStockInfo();
        }

        return null;
    }

    /**
     * Runs on the GlobalHandler thread: it reads the cache under the lock but calls the listener
     * outside it, so a slow listener does not block onMarkChanged. The lists are read when the
     * post runs, so two quick updates can both deliver the newer lists.
     */
    private void notifyListener(Level2MarkChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4255, new Class[]{Level2MarkChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // 通知监听器标注数据变化
        List<OrderInfo> buy;
        List<OrderInfo> sell;
        synchronized (this) {
            buy = buyList;
            sell = sellList;
        }
        listener.onMarkChanged(buy, sell);
    }

    public synchronized void notifyListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug("WTOrderMark", " list size is " + listeners.size());
        for (Level2MarkChangeListener listener : listeners.values()) {

            if (listener == null) {
                continue;
            }
            // One post per listener; none of them has run yet when notifyListeners returns.
            GlobalHandler.post(() -> notifyListener(listener));
        }
    }
}
