package com.evtanix.middleware.data.realdata;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实时数据订阅管理: keeps, per request instance, the data ids (and stocks) whose real-time pushes
 * the instance has asked for, from the request until the instance is released.
 */
public class RealDataManager {

    private static final RealDataManager INSTANCE = new RealDataManager();

    private final Map<Integer, Subscription> subscriptions = new HashMap<>();

    private RealDataManager() {
    }

    public static RealDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * 登记实例的实时数据订阅; a later request for the same instance replaces the earlier one.
     *
     * @param instanceId  请求实例id
     * @param stockList   订阅的股票, may be null
     * @param ids         订阅的数据id
     * @param requestType 请求类型
     */
    public synchronized void request(int instanceId, List<EQBasicStockInfo> stockList, int[] ids, int requestType) {
        subscriptions.put(instanceId, new Subscription(stockList, ids == null ? new int[0] : ids.clone(), requestType));
    }

    /**
     * 释放实例对应的实时数据订阅
     */
    public synchronized void release(int instanceId) {
        subscriptions.remove(instanceId);
    }

    private static final class Subscription {
        final List<EQBasicStockInfo> stockList;
        final int[] ids;
        final int requestType;

        Subscription(List<EQBasicStockInfo> stockList, int[] ids, int requestType) {
            this.stockList = stockList;
            this.ids = ids;
            this.requestType = requestType;
        }
    }
}
