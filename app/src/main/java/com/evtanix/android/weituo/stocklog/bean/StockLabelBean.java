/*
 * A mutable record of a stock label: an id, the stock name and code, a log count kept as a String,
 * and a user id. Four constructors fill more fields each, and every field they skip stays null.
 * toString prints every field under an m-prefixed name, unless a Robust patch overrides it.
 */
package com.evtanix.android.weituo.stocklog.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StockLabelBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String id;
    private String logCount;
    private String stockCode;
    private String stockName;
    private String userId;

    /**
     * Leaves every field null; the setters fill it in one field at a time.
     */
    public StockLabelBean() {
    }

    public String getId() {
        return this.id;
    }

    public String getStockName() {
        return this.stockName;
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public String getLogCount() {
        return this.logCount;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setId(String mId) {
        this.id = mId;
    }

    public void setLogCount(String mLogCount) {
        this.logCount = mLogCount;
    }

    public void setStockCode(String mStockCode) {
        this.stockCode = mStockCode;
    }

    public void setStockName(String mStockName) {
        this.stockName = mStockName;
    }

    public void setUserId(String mUserId) {
        this.userId = mUserId;
    }

    @Override // java.lang.Object
    public String toString() {
        // Returns the patched string when a patch claims this method; otherwise it falls through
        // to the concatenation below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46152, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Fields that were never set print as null, so a bean from the three-argument constructor
        // shows mId='null' and mUserId='null'.
        return "StockLabelBean{mId='" + this.id + "', mStockName='" + this.stockName + "', mStockCode='" + this.stockCode + "', mLogCount='" + this.logCount + "', mUserId='" + this.userId + "'}";
    }

    /**
     * The parameter order is name, code, count, not the field order; id and userId stay null.
     */
    public StockLabelBean(String stockName, String stockCode, String logCount) {
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.logCount = logCount;
    }

    /**
     * Adds the id in front of the three-argument form; userId stays null.
     */
    public StockLabelBean(String id, String stockName, String stockCode, String logCount) {
        this.id = id;
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.logCount = logCount;
    }

    /**
     * The only constructor that sets all five fields.
     */
    public StockLabelBean(String id, String stockName, String stockCode, String logCount, String userId) {
        this.id = id;
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.logCount = logCount;
        this.userId = userId;
    }
}
