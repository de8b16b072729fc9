/*
 * Mutable carrier for one pre-treatment event: stock, period, two positions and the restore flag.
 * The setters do no validation. Unset fields keep Java defaults: a null stock, zero ints and a
 * false flag. BaseQuoteFragment matches itemRealPos on the pre-request path and itemPos on the
 * stop path, and uses needRestoreReq to choose between refreshing and pre-requesting.
 */
package com.evtanix.android.biz_quote.core.perf;

import com.evtanix.android.biz_quote.core.Stock;

/**
 * 预处理请求信息.
 */
public class PreTreatmentInfo {
    /**
     * 切换的股票信息.
     */
    private Stock stock;
    /**
     * 切换的周期.
     */
    private int period;
    /**
     * 代表 Holder的坐标点位置,该值具有连续性.
     */
    private int itemPos;
    /**
     * 原始坐标点位置,该值既有连续又有不连续中断.
     */
    private int itemRealPos;
    /**
     * 是否需要恢复拉取请求.
     */
    private boolean needRestoreReq;

    public int getItemPos() {
        return itemPos;
    }

    public int getItemRealPos() {
        return itemRealPos;
    }

    public int getPeriod() {
        return period;
    }

    public Stock getStock() {
        return stock;
    }

    public boolean isNeedRestoreReq() {
        return needRestoreReq;
    }

    public void setItemPos(int itemPos) {
        this.itemPos = itemPos;
    }

    public void setItemRealPos(int itemRealPos) {
        this.itemRealPos = itemRealPos;
    }

    public void setNeedRestoreReq(boolean needRestoreReq) {
        this.needRestoreReq = needRestoreReq;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    /**
     * The labels use an m prefix that differs from the field names, so log searches need those
     * labels.
     */
    @Override
    public String toString() {
        return "PreTreatmentInfo{" +
                "mStock=" + stock +
                ", mPeriod=" + period +
                ", mItemPos=" + itemPos +
                ", mItemRealPos=" + itemRealPos +
                ", mNeedRestoreReq=" + needRestoreReq +
                '}';
    }
}
