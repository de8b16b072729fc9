/*
 * Holds an order id, a stock code and name, and a price-rise percentage kept as text. toString
 * renders a JSON-like object of the id, code and name, unless a Robust patch supplies the string
 * instead.
 */
package com.evtanix.android.weituo.stocklog.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SingleCodeLabelBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String orderId;
    /**
     * Starts as "--", and no constructor sets it, so a label built without setPriceUpPercent shows
     * this placeholder.
     */
    private String priceUpPercent = "--";
    private String stockCode;
    private String stockName;

    public SingleCodeLabelBean(String mOrderId, String mStockCode, String mStockName) {
        this.orderId = mOrderId;
        this.stockCode = mStockCode;
        this.stockName = mStockName;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getPriceUpPercent() {
        return this.priceUpPercent;
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public String getStockName() {
        return this.stockName;
    }

    public void setOrderId(String mOrderId) {
        this.orderId = mOrderId;
    }

    public void setPriceUpPercent(String priceUpPercentValue) {
        this.priceUpPercent = priceUpPercentValue;
    }

    public void setStockCode(String mStockCode) {
        this.stockCode = mStockCode;
    }

    public void setStockName(String mStockName) {
        this.stockName = mStockName;
    }

    @Override // java.lang.Object
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46151, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // priceUpPercent is left out of this text. A null field is printed as the word null inside
        // quotes, giving "stockName":"null" rather than a JSON null.
        return "{\"orderId\":\"" + this.orderId + "\",\"stockCode\":\"" + this.stockCode + "\",\"stockName\":\"" + this.stockName + "\"}";
    }
}
