/*
 * Holds one parsed response from CurveCloudParamRequest: the return code, message and stock code,
 * the M, DIF_S and DIF_L values of the requested indicator, and parallel date and type lists.
 */
package com.evtanix.android.biz_quote.charts.curve;

import java.util.ArrayList;

/**
 * 分时、K线各种云数据请求响应时的解析类
 */
public class CurveCloudDataModel {
    // 返回码
    public String code;
    // 提示信息
    public String msg;
    // 股票code
    public String stockCode;

    public String M;

    public String DIF_S;

    public String DIF_L;

    /**
     * itemDates and itemTypes share indexes, so entry i of each comes from the same items element.
     * Both stay null when there are no items or when the six-argument constructor is used.
     */
    public ArrayList<String> itemDates;

    public ArrayList<String> itemTypes;

    public CurveCloudDataModel() {

    }

    public CurveCloudDataModel(String code, String msg, String stockCode,
                               String m, String difL, String difS) {
        super();
        this.code = code;
        this.msg = msg;
        this.stockCode = stockCode;
        this.M = m;
        this.DIF_L = difL;
        this.DIF_S = difS;

    }

    public CurveCloudDataModel(String code, String msg, String stockCode,
                               String m, String difL, String difS, ArrayList<String> itemDates, ArrayList<String> itemTypes) {
        super();
        this.code = code;
        this.msg = msg;
        this.stockCode = stockCode;
        this.M = m;
        this.DIF_L = difL;
        this.DIF_S = difS;
        this.itemDates = itemDates;
        this.itemTypes = itemTypes;
    }

}
