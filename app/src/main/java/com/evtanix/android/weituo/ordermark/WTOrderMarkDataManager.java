/*
 * Keeps one process-wide registry of order-mark listeners, keyed by caller tag, and offers
 * trading-window time checks. Callers get the single instance through getInstance, register with
 * putListener under a BusinessKey tag and unregister with removeListener. The map is a
 * ConcurrentHashMap, so registration from different threads needs no outside locking. The
 * trade-time checks hand off to WeituoDateTimeManager's clock and window tests. Most public
 * methods first ask the Robust patch proxy and return its result when it reports isSupported.
 */
package com.evtanix.android.weituo.ordermark;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_hstrade.after_trade.order.bean.OrderInfo;
import com.evtanix.android.weituo.data.WeituoDateTimeManager;
import com.evtanix.android.weituo.dependproxy.ILevel2MarkChangeListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 委托标记数据下发总控。
 * 具体添加渠道说明请查看{@link WTOrderMarkDataManager.BusinessKey}
 */
public class WTOrderMarkDataManager implements SuperUpdateOrderMarkListener {

    // changeQuickRedirect
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 添加绘制/更新的来源标识
     */
    public static final class BusinessKey{
        private BusinessKey(){
            // Throwing here, and not only making the constructor private, also stops an instance
            // being built through reflection.
            throw new IllegalStateException("the class cannot be instantiated!");
        }

        // 闪电下单
        public static final String FLASH_ORDER_MANAGER = "FlashOrderManager";
        // 分时竖屏
        public static final String FENSHI_VERTICAL_PAGE = "FenshiVerticalPage";
        // 委托交易
        public static final String TRANSACTION = "Transaction";
    }

    /**
     * Keyed by BusinessKey tag. ConcurrentHashMap rejects null keys and values, so putListener
     * screens both before inserting.
     */
    private final Map<String, UpdateOrderMarkListener> listenerMap = new ConcurrentHashMap<>();

    private static volatile WTOrderMarkDataManager instance;
    private ILevel2MarkChangeListener level2MarkListener;

    public static WTOrderMarkDataManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46047, new Class[0], WTOrderMarkDataManager.class);
        if (result.isSupported) {
            return (WTOrderMarkDataManager) result.result;
        }
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the second check inside the lock stops two racing threads from each
        // creating one.
        if (instance == null) {
            synchronized (WTOrderMarkDataManager.class) {
                if (instance == null) {
                    instance = new WTOrderMarkDataManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onOrderMarkChanged(Set<String> buyPrices, Set<String> sellPrices, List<OrderInfo> completedOrders) {

    }

    @Override
    public void onOrdersChanged(List<OrderInfo> curBuyOrderList, List<OrderInfo> curSellOrderList) {

    }

    public void clearMarks() {

    }

    public void updatePrices(String bidPrice, String askPrice) {

    }

    @Override
    public EQBasicStockInfo getStockInfo() {
        return null;
    }

    /**
     * 检查【交易时间】
     * @return true-交易时间点，false-非交易时间点。
     */
    public boolean isTradeTime(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46049, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 9:25-15:00
        return WeituoDateTimeManager.getInstance().isInLimitWindow(true, 9, 25, 15, 0, 0);
    }

    /**
     * 检查指定时间【交易时间】
     * @return true-交易时间点，false-非交易时间点。
     */
    public boolean isTradeTimeAt(@NonNull Date finalDate, @NonNull Calendar calendar){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{finalDate, calendar}, this, changeQuickRedirect, false, 46050, new Class[]{Date.class, Calendar.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The supplied Date is overwritten with the manager's current time, so the result reflects
        // now rather than the date passed in, and the caller's Date object is changed. The
        // calendar is only passed through to the range test.
        finalDate.setTime(WeituoDateTimeManager.getInstance().getCurrentTimeMillis(true));

        // 9:25-15:00
        return WeituoDateTimeManager.getInstance().isDateInTimeRange(finalDate,calendar,9, 25, 15, 0, 0);
    }

    /**
     * 设置Level2标记变化监听
     */
    public void setLevel2MarkListener(ILevel2MarkChangeListener listener){
        // Replaces any earlier listener; null is stored as given.
        this.level2MarkListener = listener;
    }

    /**
     * 添加数据监听
     * @param key 调用方需求标识{@link WTOrderMarkDataManager.BusinessKey}
     * @param listener WTOrderMarkDataManager下发数据
     */
    public void putListener(String key,UpdateOrderMarkListener listener)
    {
        // An empty or null key, or a null listener, is ignored without any error.
        if (TextUtils.isEmpty(key) || listener ==null){
            return;
        }
        // An existing key is overwritten, so each BusinessKey tag holds at most one listener at a
        // time.
        this.listenerMap.put(key,listener);
    }

    /**
     * 移除数据监听
     * @param key 调用方需求标识{@link WTOrderMarkDataManager.BusinessKey}
     */
    public void removeListener(String key )
    {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 46048, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose("WTOrderMark"," remove "+key);
        // Removing an absent key does nothing. A null key is not screened here as it is in
        // putListener, so ConcurrentHashMap.remove throws NullPointerException for it.
        listenerMap.remove(key);
    }

}
