/*
 * Lazily created singleton whose stock lookups return fixed values: a null list and position -1.
 */
package com.evtanix.middleware;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.ArrayList;

public class UserGuzhiDataManager {

    private static UserGuzhiDataManager instance;

    /**
     * 获得单例。
     */
    public static UserGuzhiDataManager getInstance() {
        if (instance == null) {
            instance = new UserGuzhiDataManager();
        }
        return instance;
    }

    public ArrayList<EQBasicStockInfo> getStockList() {
        return null;
    }

    public int getStockPosition(EQBasicStockInfo info) {
        // Returns -1 for every argument, including null, without examining it.
        return -1;
    }
}
