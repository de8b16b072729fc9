/*
 * Keeps one shared record of stocks that recently received pushes and of the roll items being
 * animated for them, and tells a single listener when those animations drain. recordStockPush
 * stamps the static lastPushTime and moves the stock to the end of stockKeyList. removeRollItem
 * and removeStockItem drop the matching entries from both lists, then call notifyAnimFinished,
 * which reports through the listener once the roll items are gone. Stocks are matched through
 * WeiTuoUtil.isSameStock on code and name. Every access to stockKeyList in this class locks on the
 * list itself.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.view.WeituoRollItemInfo;

import java.util.ArrayList;
import java.util.List;

public class WeituoCJYPPushDataManager {

    private final List<StockKeyInfo> stockKeyList = new ArrayList<>();
    private final List<WeituoRollItemInfo> rollItemList = new ArrayList<>();
    private IAnimStateListener listener;

    /**
     * Minimum gap between pushes used by isPushIntervalElapsed.
     */
    public static final int PUSH_INTERVAL_MS = 1000;

    private WeituoCJYPPushDataManager() {
    }

    public static WeituoCJYPPushDataManager getInstance() {
        return WeituoCJYPPushDataManagerHolder.INSTANCE;
    }
    /**
     * Static, so it is shared across the process; zero means no push has been recorded yet.
     */
    public  static long lastPushTime;

    /**
     * True before any push, or once at least 1000 ms have passed: with a last push at 5000, a
     * check at 5999 gives false and one at 6000 gives true.
     */
    public  boolean isPushIntervalElapsed() {
        return lastPushTime == 0 ||
                System.currentTimeMillis() - lastPushTime >= PUSH_INTERVAL_MS;
    }
    public boolean isCjypPageActive() {
        // Reads the current frame id and matches it against four fixed ids.
        int frameId = TradeProxy.getIntEvent8();
        return frameId == 2605 || frameId == 2610 || frameId == 2604 || frameId == 2682;
    }

    public void recordStockPush(String stockCode, String stockName, String contractNum) {
        synchronized (stockKeyList) {
            lastPushTime = System.currentTimeMillis();

            // keep only the newest entry per stock
            StockKeyInfo existingStock = findStockKey(stockCode, stockName);
            if (existingStock != null) {
                stockKeyList.remove(existingStock);
            }

            // Removing and then appending means list order follows each stock's latest push.
            StockKeyInfo stockKeyInfo = new StockKeyInfo(stockCode, stockName, contractNum);
            stockKeyList.add(stockKeyInfo);
        }
    }

    /**
     * Fires only when no roll items remain: onAnimAllFinished if the stock list is also empty,
     * otherwise onAnimFinished.
     */
    private void notifyAnimFinished() {
        if (listener != null && isRollItemListEmpty()) {
            if (isStockKeyListEmpty()) {
                listener.onAnimAllFinished();
            } else {
                listener.onAnimFinished();
            }
        }
    }

    /**
     * An item with the same position and stock code as an existing one is silently ignored.
     */
    public void addRollItem(WeituoRollItemInfo rollItemInfo) {
        for (WeituoRollItemInfo item : rollItemList) {
            if (item.getPosition() == rollItemInfo.getPosition() &&
                    item.getStockCode().equals(rollItemInfo.getStockCode())) {
                return;
            }
        }
        rollItemList.add(rollItemInfo);
    }

    public void clearAll() {
        // Dropping the listener lets a later setAnimStateListener install a new one.
        listener = null;
        rollItemList.clear();
        stockKeyList.clear();
    }

    /**
     * Returns the live list, so callers see and can change the manager's state directly.
     */
    public List<StockKeyInfo> getStockKeyList() {
        return stockKeyList;
    }
    public List getRollItemList() {
        return rollItemList;
    }

    private StockKeyInfo findStockKey(String stockCode, String stockName) {
        // The monitor is reentrant, so callers that already hold this lock can call in.
        synchronized (stockKeyList) {
            for (StockKeyInfo stockKey : stockKeyList) {
                if (WeiTuoUtil.isSameStock(
                        stockKey.getStockCode(),
                        stockKey.getStockName(),
                        stockCode,
                        stockName)) {
                    return stockKey;
                }
            }
        }
        return null;
    }

    public boolean isStockKeyListEmpty() {
        return WeiTuoUtil.listSize(stockKeyList) == 0;
    }
    private boolean isRollItemListEmpty() {
        return WeiTuoUtil.listSize(rollItemList) == 0;
    }

    /**
     * Removal from rollItemList relies on equals of the passed object.
     */
    public void removeRollItem(WeituoChicangRollItemInfo rollItemInfo) {
        if (rollItemInfo == null) {
            return;
        }
        rollItemList.remove(rollItemInfo);

        synchronized (stockKeyList) {
            StockKeyInfo stockKey = findStockKey(rollItemInfo.getStockCode(), rollItemInfo.getStockName());
            if (stockKey != null) {
                stockKeyList.remove(stockKey);
            }
        }

        notifyAnimFinished();
    }

    /**
     * Takes name before code, the reverse of findStockKey's order.
     */
    public void removeStockItem(String stockName, String stockCode) {
        synchronized (stockKeyList) {
            StockKeyInfo stockKey = findStockKey(stockCode, stockName);
            if (stockKey != null) {
                stockKeyList.remove(stockKey);
            }
        }

        for (WeituoRollItemInfo info : rollItemList) {
            if (WeiTuoUtil.isSameStock(
                    info.getStockCode(),
                    info.getStockName(),
                    stockCode,
                    stockName)) {
                rollItemList.remove(info);
                notifyAnimFinished();
                // Only the first matching roll item is removed; stopping here also ends the loop
                // right after the list was changed.
                break;
            }
        }
    }

    public void setAnimStateListener(IAnimStateListener listener) {
        // Only the first listener is kept until clearAll resets it.
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public interface IAnimStateListener {
        void onAnimFinished();
        void onAnimAllFinished();
    }

    /**
     * The instance is built when the holder class is first initialised, and JVM class
     * initialisation makes that lazy creation happen once.
     */
    public static class WeituoCJYPPushDataManagerHolder {
        private static final WeituoCJYPPushDataManager INSTANCE = new WeituoCJYPPushDataManager();

        private WeituoCJYPPushDataManagerHolder() {
        }
    }
}
