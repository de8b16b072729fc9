/*
 * Plain holder for one parsed cloud curve response: status code and message, stock code, three
 * indicator strings, and lists of item dates and types, which
 * CurveCloudParamRequest.parseCloudData fills index by index.
 */
package com.evtanix.ifind.market.detail.curve;

import java.util.ArrayList;

public class CurveCloudDataModel {

    public String code;
    public String msg;
    public String stockCode;
    public String mValue;
    public String difS;
    public String difL;
    public ArrayList<String> dates;
    public ArrayList<String> types;


    public CurveCloudDataModel() {
    }

    /**
     * Takes difL before difS, the reverse of the field order, and leaves dates and types null.
     */
    public CurveCloudDataModel(String code, String msg, String stockCode, String mValue, String difL, String difS) {
        this.code = code;
        this.msg = msg;
        this.stockCode = stockCode;
        this.mValue = mValue;
        this.difL = difL;
        this.difS = difS;
    }

    /**
     * Same argument order as the six-argument form, plus the date and type lists, which are stored
     * by reference rather than copied.
     */
    public CurveCloudDataModel(String code, String msg, String stockCode, String mValue, String difL, String difS, ArrayList<String> dates, ArrayList<String> types) {
        this.code = code;
        this.msg = msg;
        this.stockCode = stockCode;
        this.mValue = mValue;
        this.difL = difL;
        this.difS = difS;
        this.dates = dates;
        this.types = types;
    }
}
