/*
 * Carries the outcome of a self-stock operation, made of a state code, a message and an optional
 * stock list. SelfCodeOperationResultDataParse.toJson serializes it, writing the list only for
 * actions other than add, delete and update.
 */
package com.evtanix.android.component.hangqing.selfstock.selfcodeinterface.datamodel;

import java.util.Vector;

public class SelfCodeOperationResultDataModel {

    private int state;

    private String msg;

    private Vector<SelfStockInfo> stockList;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Vector<SelfStockInfo> getStockList() {
        return stockList;
    }

    public void setStockList(Vector<SelfStockInfo> stockList) {
        this.stockList = stockList;
    }
}
