/*
 * Groups the latest note for a stock: log id, text, date, log type, a list of SingleCodeLabelBean
 * entries for linked stocks, and a list of NoteLabelBean entries. Both lists are stored and
 * returned by reference, so changes a caller makes through its own reference show up here.
 */
package com.evtanix.android.weituo.stocklog.bean;

import com.evtanix.android.weituo.stocklog.page.setting.bean.NoteLabelBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class StockLastNoteBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String date;
    private String logId;
    private String logType;
    private ArrayList<NoteLabelBean> noteLabelBeanList;
    private ArrayList<SingleCodeLabelBean> singleCodeLabelList;
    private String stockText;

    /**
     * Keeps both list references as given: no copy is made, and null is accepted for either list.
     */
    public StockLastNoteBean(String mLogId, String mStockText, String date, String logType, ArrayList<SingleCodeLabelBean> mSingleCodeLabelList, ArrayList<NoteLabelBean> noteLabelBeanList) {
        this.logId = mLogId;
        this.stockText = mStockText;
        this.singleCodeLabelList = mSingleCodeLabelList;
        this.noteLabelBeanList = noteLabelBeanList;
        this.date = date;
        this.logType = logType;
    }

    public String getDate() {
        return this.date;
    }

    public String getLogId() {
        return this.logId;
    }

    public String getLogType() {
        return this.logType;
    }

    /**
     * The list has no setter, so the constructor is the only place it is assigned; edits go
     * through the list returned here.
     */
    public ArrayList<NoteLabelBean> getNoteLabelBeanList() {
        return this.noteLabelBeanList;
    }

    public ArrayList<SingleCodeLabelBean> getSingleCodeLabelList() {
        return this.singleCodeLabelList;
    }

    public String getStockText() {
        return this.stockText;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLogId(String mLogId) {
        this.logId = mLogId;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    /**
     * Swaps in the caller's list itself, so later edits to that list change this bean.
     */
    public void setSingleCodeLabelList(ArrayList<SingleCodeLabelBean> mSingleCodeLabelList) {
        this.singleCodeLabelList = mSingleCodeLabelList;
    }

    public void setStockText(String mStockText) {
        this.stockText = mStockText;
    }

    @Override // java.lang.Object
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46153, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The lists print through ArrayList.toString, which calls each element's toString. A
        // single linked stock therefore appears as
        // [{"orderId":"…","stockCode":"…","stockName":"…"}], and a null list prints as null.
        return "StockLastNoteBean{mLogId='" + this.logId + "', mStockText='" + this.stockText + "', mDate='" + this.date + "', mLogType='" + this.logType + "', mSingleCodeLabelList=" + this.singleCodeLabelList + ", mNoteLabelBeanList=" + this.noteLabelBeanList + '}';
    }
}
