/*
 * Groups stock-pool entries into three lists, for added, bought and sold stocks, behind plain
 * getters and setters. No field carries an annotation, so Gson reads them from "addedList",
 * "boughtList" and "soldList" keys and leaves a missing list null.
 */
package com.evtanix.retrofit.bean.stockpool;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class StockPoolExt {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<StockPoolData> addedList;
    private List<StockPoolData> boughtList;
    private List<StockPoolData> soldList;

    public List<StockPoolData> getSoldList() {
        return this.soldList;
    }

    public List<StockPoolData> getBoughtList() {
        return this.boughtList;
    }

    public List<StockPoolData> getAddedList() {
        return this.addedList;
    }

    public void setSoldList(List<StockPoolData> list) {
        this.soldList = list;
    }

    public void setBoughtList(List<StockPoolData> list) {
        this.boughtList = list;
    }

    public void setAddedList(List<StockPoolData> list) {
        this.addedList = list;
    }
}
