/*
 * Holds a list's sort settings: the header list, whether sorting uses the normal header, and the
 * chosen sort id and order. Both numbers start at -1. hasSortOrder looks only at sortOrder, so a
 * set sortId with order -1 still counts as unsorted.
 */
package com.evtanix.android.component.hangqing.multistock.stocklist;

import com.evtanix.android.component.selfcode.tableHead.model.WencaiHead;

import java.util.List;

public class StockSortModel {
    private List<WencaiHead> httpHeads;
    private boolean sortByNormalHeader = true;
    private int sortId = -1;
    private int sortOrder = -1;

    public List<WencaiHead> getHttpHeads() {
        return httpHeads;
    }

    public int getSortId() {
        return sortId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public boolean isSortByNormalHeader() {
        return sortByNormalHeader;
    }

    // -1 表示未设置排序
    public boolean hasSortOrder() {
        return sortOrder != -1;
    }

    public void setHttpHeads(List<WencaiHead> httpHeads) {
        this.httpHeads = httpHeads;
    }

    public void setSortByNormalHeader(boolean sortByNormalHeader) {
        this.sortByNormalHeader = sortByNormalHeader;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
